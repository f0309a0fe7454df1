/*
 * Shows a list of AppInfo entries in a RecyclerView, one inflated item_list_app row per entry.
 * onCreateViewHolder builds a MyViewHolderl whose fields ButterKnife fills. onBindViewHolder then
 * reads the entry at that position and fills in the name, formatted time, size and icon. It also
 * attaches click listeners to the whole row and to the tv_detail image, each given this adapter
 * and the entry. The public items list is the only data source, and getItemCount reads its size.
 */
package com.fennozo.clean.adapter;

import app.ads.core.util.AdUtils;
import app.ui.duplicate.model.AppInfo;
import app.clean.notify.timing.AppListClickListener;
import app.clean.notify.timing.ClearButtonClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennozo.clean.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AreAppListAdapter extends RecyclerView.Adapter {
    public AdapterCallback callback;
    /**
     * Read directly by getItemCount and onBindViewHolder, so after a caller changes it the
     * RecyclerView must be notified before rows reflect the change.
     */
    public List<AppInfo> items = new ArrayList();
    public Context context;
    public  interface AdapterCallback {
    }

    public AreAppListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolderl.
        final MyViewHolderl viewHolder = (MyViewHolderl) holder;
        AppInfo currentitem = items.get(position);
        // A new listener is set on every bind, so a recycled row acts on the entry it now shows,
        // not the one it showed before.
        viewHolder.itemView.setOnClickListener(new AppListClickListener(this, currentitem));



        // This is the same entry as currentitem, fetched a second time for the display fields.
        AppInfo appInfo = items.get(position);
        viewHolder.textView.setText(appInfo.name);

        // appInfo.time is passed to formatDate twice: once wrapped in a Date, and once as the raw
        // value given to getDatePattern.
        viewHolder.tv_time.setText(AdUtils.formatDate(new Date(appInfo.time), AdUtils.getDatePattern(appInfo.time)));
        viewHolder.tv_size.setText(AdUtils.formatFileSize(appInfo.size));
        viewHolder.image.setImageDrawable(appInfo.icon);

        viewHolder.tv_detail.setOnClickListener(new ClearButtonClickListener(this, currentitem));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent so its root layout params resolve, but attachToRoot
        // is false because RecyclerView attaches rows itself.
        return new MyViewHolderl(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_app, parent, false));
    }

    public static class MyViewHolderl extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView textView;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_size)
        public TextView tv_size;
        @BindView(R.id.tv_detail)
        public ImageView tv_detail;
        @BindView(R.id.image)
        public ImageView image;

        public MyViewHolderl(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, and they stay null
            // until this runs.
            ButterKnife.bind(this, itemView);
        }

    }
}
