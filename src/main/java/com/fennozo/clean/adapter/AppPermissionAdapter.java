/*
 * A RecyclerView adapter that inflates one item_app_permission row per PermissionBean. It copies
 * the bean's text fields into five text views and shows or hides the granted mark. The public data
 * list is the only state, and it is read when each row is bound.
 */
package com.fennozo.clean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.R;
import com.fennozo.clean.model.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the app detail's Permissions tab: short name, label, description, protection level and
 * whether the app holds the permission. The owner replaces data and then notifies.
 */
public class AppPermissionAdapter extends RecyclerView.Adapter<AppPermissionAdapter.PermissionHolder> {

    public List<PermissionBean> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null data list shows no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public PermissionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_permission, parent, false);
        return new PermissionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionHolder holder, int position) {
        PermissionBean bean = data.get(position);
        // disPlayName is the short name shown on the row's first line.
        holder.name.setText(bean.disPlayName);
        holder.label.setText(bean.label);
        holder.description.setText(bean.description);
        // The protection level is shown as the bean gives it, with no mapping.
        holder.protection.setText(bean.protection);
        // granted is boxed and may be null; only a true value shows the granted mark.
        holder.granted.setVisibility(Boolean.TRUE.equals(bean.granted) ? View.VISIBLE : View.GONE);
    }

    public static class PermissionHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView label;
        public TextView description;
        public TextView protection;
        public TextView granted;

        /**
         * tv_title and tv_content hold the label and description here, the same ids the General
         * row uses for its own title and content.
         */
        public PermissionHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            label = itemView.findViewById(R.id.tv_title);
            description = itemView.findViewById(R.id.tv_content);
            protection = itemView.findViewById(R.id.tv_protection);
            granted = itemView.findViewById(R.id.tv_granted);
        }
    }
}
