/*
 * Binds the guide screen's toolbar views and animation into NotificationCleanGuildActivity and
 * handles the open button. A click logs an event and replaces the activity's pending callbacks
 * with a single GuildCallable. On Android 5.1 and later, when notification access is not yet
 * enabled, it opens the system notification listener settings and GuildPermissionActivity.
 * Otherwise it runs the callable at once. Any exception raised along the way is printed and the
 * click ends.
 */
package com.fennozo.clean.screen.cleanNotification;

import app.ads.inert.notify.GuildCallable;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.guildPermission.GuildPermissionActivity;

public class NotificationCleanGuildActivity_ViewBinding implements Unbinder {
  public NotificationCleanGuildActivity activity;

  /**
   * Kept so unbind can detach the open button's listener.
   */
  public View openButtonView;

  @UiThread
  public NotificationCleanGuildActivity_ViewBinding(NotificationCleanGuildActivity activity,
      View source) {
    this.activity = activity;
    activity.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    activity.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    activity.tk_animation = Utils.findRequiredViewAsType(source, R.id.tk_animation, "field 'tk_animation'", LottieAnimationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'open'");
    openButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        StringUtils.logEvent("noti_manager_grant");
        try {
          // Queue the callable; it runs at once when notification access is already available.
          GuildCallable callable = new GuildCallable(activity);
          // Clearing first leaves exactly one pending callable, so repeated taps don't queue
          // duplicates.
          activity.pendingCallbacks.clear();
          activity.pendingCallbacks.add(callable);
          // Below LOLLIPOP_MR1 the access check is skipped entirely and the callable runs
          // directly.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !AdUtils.isNotificationAccessEnabled(activity)) {
            // The request code 114 identifies this request when the result comes back to the
            // activity.
            safedkStartActivityForResult(activity,
                new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 114);
            GuildPermissionActivity.startWithPermission(activity,
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
          } else {
            callable.call();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  // SafeDK-instrumented startActivityForResult: logs the call, skips a null intent and reports it for ad-click detection.
  public static void safedkStartActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    BrandSafetyUtils.detectAdClick(intent, "butterknife");
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanGuildActivity activity = this.activity;
    // A second unbind throws here because the first one nulled the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.imBackToolbar = null;
    activity.tvToolbar = null;
    activity.tk_animation = null;
    openButtonView.setOnClickListener(null);
    openButtonView = null;
  }
}
