/*
 * A RecyclerView adapter over a fixed array of Config.FUNCTION values. displayType picks the row
 * layout once per holder. Binding then fills icon, title, description and, where the layout has
 * one, the action text. Every tap, whether on the row or on the action text, goes through onClick
 * to the listener, which may be set after construction.
 */
package com.fennozo.clean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.R;
import com.fennozo.clean.utils.Config;

/**
 * One tile (home grid) or row (result suggestions) per function: its icon, title and
 * description, and for the result screen's suggestions also its action text. A tap on a row reports the function to the listener.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionHolder> {

    /**
     * Never null after construction: a null argument becomes an empty array.
     */
    public Config.FUNCTION[] functions;
    /**
     * Only SUGGEST changes anything here; every other value uses the plain function layout.
     */
    public Config.TYPE_DISPLAY_ADAPTER displayType;
    /**
     * Set by the owner after construction; taps are ignored while it is null.
     */
    public Listener listener;

    public FunctionAdapter(Config.FUNCTION[] functions, Config.TYPE_DISPLAY_ADAPTER displayType) {
        // With an empty array getItemCount returns 0, so a missing list shows nothing instead of
        // failing.
        this.functions = functions == null ? new Config.FUNCTION[0] : functions;
        this.displayType = displayType;
    }

    /**
     * A list that sets no layout manager of its own (the home grid sets one in its layout) gets
     * a vertical one.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A layout manager already set, such as a grid, is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @Override
    public int getItemCount() {
        return functions.length;
    }

    @NonNull
    @Override
    public FunctionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Suggestions on the result screen carry an action text; the home list does not.
        int layout = displayType == Config.TYPE_DISPLAY_ADAPTER.SUGGEST
                ? R.layout.item_function_suggest : R.layout.item_function;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new FunctionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionHolder holder, int position) {
        final Config.FUNCTION function = functions[position];
        // A 0 icon means the function has none.
        if (function.icon != 0) {
            holder.icon.setImageResource(function.icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text still lines up with
            // rows that have an icon.
            holder.icon.setVisibility(View.INVISIBLE);
        }
        holder.title.setText(function.title);
        holder.description.setText(function.description);
        // action is null in the plain layout, so only suggestion rows get the action text and its
        // click.
        if (holder.action != null) {
            holder.action.setText(function.action);
            // Listeners are set again on every bind because holders are reused; each lambda
            // captures the function at this position, so a recycled row never reports the function
            // it showed before.
            holder.action.setOnClickListener(v -> onClick(function));
        }
        holder.itemView.setOnClickListener(v -> onClick(function));
    }

    /**
     * The listener is looked up at tap time, so taps made before it is set are dropped.
     */
    public final void onClick(Config.FUNCTION function) {
        if (listener != null) {
            listener.onFunctionClick(function);
        }
    }

    public static class FunctionHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
        /** Only in the suggestion row; null in the home row. */
        public TextView action;

        public FunctionHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.tv_title);
            description = itemView.findViewById(R.id.tv_content);
            // findViewById returns null when the layout has no tv_action, which is how the plain
            // row ends up without an action.
            action = itemView.findViewById(R.id.tv_action);
        }
    }

    public interface Listener {
        void onFunctionClick(Config.FUNCTION function);
    }
}
