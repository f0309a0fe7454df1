/*
 * Looks up the notification setting screen's list, progress bar and toolbar views in the source
 * view and stores them in NotifySettingActivity fields. unbind sets those fields back to null. No
 * click listeners are attached here. A second unbind throws IllegalStateException because the
 * first one clears the activity reference.
 */
package com.fennozo.clean.screen.cleanNotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.fennozo.clean.R;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  public NotifySettingActivity activity;

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity activity, View source) {
    this.activity = activity;
    activity.ll_list_app = Utils.findRequiredViewAsType(source, R.id.ll_list_app, "field 'll_list_app'", RecyclerView.class);
    activity.google_progress = Utils.findRequiredViewAsType(source, R.id.google_progress, "field 'google_progress'", GoogleProgressBar.class);
    activity.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    activity.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.ll_list_app = null;
    activity.google_progress = null;
    activity.imBackToolbar = null;
    activity.tvToolbar = null;
  }
}
