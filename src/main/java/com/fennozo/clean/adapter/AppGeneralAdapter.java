/*
 * A RecyclerView adapter that inflates item_app_general for each AppGeneral and writes its title
 * and content into the row's two text views. It has no other state than the public list.
 */
package com.fennozo.clean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.R;
import com.fennozo.clean.model.AppGeneral;

import java.util.ArrayList;
import java.util.List;

/**
 * Label/value rows of the app detail's General tab. The owner replaces items as a whole; the list
 * is read at bind time.
 */
public class AppGeneralAdapter extends RecyclerView.Adapter<AppGeneralAdapter.GeneralHolder> {

    public List<AppGeneral> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // The owner may set items to null; the list then shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public GeneralHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_general, parent, false);
        return new GeneralHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GeneralHolder holder, int position) {
        // The item is read at the adapter position; a list changed without a notify call can go
        // out of step with the rows.
        AppGeneral general = items.get(position);
        holder.title.setText(general.title);
        holder.content.setText(general.content);
    }

    public static class GeneralHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;

        public GeneralHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
