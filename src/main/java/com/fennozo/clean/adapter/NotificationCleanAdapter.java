/*
 * Shows a RecyclerView list of captured notifications, one row per NotifiModel, with the app icon,
 * title, text and a selection checkbox. onCreateViewHolder inflates the row and records the
 * parent's Context, which onBindViewHolder later needs for Glide. onBindViewHolder fills each row
 * from the notification's extras and wires two listeners: a whole-row tap goes through
 * ViewHolder.handleClick to itemClickListener, and a tap on the checkbox area goes to a
 * NotificationCheckListener built from the holder and the item.
 */
package com.fennozo.clean.adapter;

import app.clean.notify.timing.NotificationCheckListener;

import android.app.Notification;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennozo.clean.R;
import com.fennozo.clean.model.NotifiModel;

import java.util.List;

public class NotificationCleanAdapter extends RecyclerView.Adapter {


    /**
     * The constructor keeps the caller's list itself, and the row count and contents are read from
     * it on each call.
     */
    public List<NotifiModel> notifications;
    /**
     * Set in onCreateViewHolder, so it is only non-null once RecyclerView has created a holder,
     * which it always does before binding one.
     */
    public Context context;
    public NotificationCleanAdapter.OnItemClickListener itemClickListener;
    public OnCleanListener cleanListener;


    public NotificationCleanAdapter(List<NotifiModel> notifications) {
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (NotificationCleanAdapter.ViewHolder) holder;
        final NotifiModel notificationBean = notifications.get(position);

        // A null entry gets no icon, text or listeners set.
        if (notificationBean != null) {
            RequestBuilder<Drawable> request = Glide.with(context).asDrawable();
            request = request.load(notificationBean.iconApp);
            // DiskCacheStrategy.NONE keeps the icon out of Glide's disk cache, so each bind loads
            // it from iconApp again.
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(viewHolder.imIconApp);


            Bundle extras = notificationBean.barNotification.getNotification().extras;
            // When the notification carries no title, the app name is shown instead.
            if (extras.get(Notification.EXTRA_TITLE) != null) {
                viewHolder.tvTitle.setText(extras.get(Notification.EXTRA_TITLE).toString());
            } else {
                viewHolder.tvTitle.setText(notificationBean.appName);
            }

            if (extras.get(Notification.EXTRA_TEXT) != null) {
                viewHolder.tvContent.setText(extras.get(Notification.EXTRA_TEXT).toString());
            } else {
                // An empty string clears text left over from the item this recycled row showed
                // before.
                viewHolder.tvContent.setText("");
            }



            // The lambda captures this item, and rebinding replaces it, so a recycled row reports
            // the item it currently shows.
            viewHolder.itemView.setOnClickListener(v -> viewHolder.handleClick(notificationBean, v));

            // The checkbox mirrors the model's isSelect flag on every bind.
            viewHolder.bt_select.setChecked(notificationBean.isSelect);

            viewHolder.bt_select_layout.setOnClickListener(new NotificationCheckListener(viewHolder, notificationBean));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten with each new holder's parent context.
        context = parent.getContext();

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_notificon_clean, parent, false);
        return new NotificationCleanAdapter.ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_iconApp)
        public RoundedImageView imIconApp;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.bt_select)
        public CheckBox bt_select;
        @BindView(R.id.bt_select_layout)
        public RelativeLayout bt_select_layout;
        /** The adapter this row belongs to; row listeners reach its cleanListener through it. */
        public final NotificationCleanAdapter adapter = NotificationCleanAdapter.this;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the notification is passed on; nothing happens while itemClickListener is null.
         */
        public void handleClick(NotifiModel notification, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(notification);
            }

        }
    }


    public interface OnItemClickListener {
        void onItemClick(NotifiModel notificationBean);

    }

    public interface OnCleanListener {
        void onCleanRequested();
    }
}
