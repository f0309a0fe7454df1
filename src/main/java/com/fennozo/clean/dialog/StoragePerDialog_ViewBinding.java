/*
 * Wires the close image and open button of StoragePerDialog's layout to inline click handlers.
 * Both handlers read the dialog's grantListener and use it as a StorageGrantCallback for its
 * activity and chosen function. unbind detaches both listeners.
 */
package com.fennozo.clean.dialog;

import app.util.common.text.StringUtils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.StorageGrantCallback;
import com.fennozo.clean.utils.Config;

/**
 * Close logs and opens the function without the grant; open records the function, requests
 * storage access and runs the function once access is granted. Both paths always dismiss.
 */
public class StoragePerDialog_ViewBinding implements Unbinder {
  public StoragePerDialog target;

  public View closeView;

  public View openView;

  @UiThread
  public StoragePerDialog_ViewBinding(final StoragePerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clean_close_img, "method 'click'");
    // Both views are kept so unbind can detach their listeners.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        StoragePerDialog dialog = target;
        StringUtils.logEvent("close_main_grant");
        StoragePerDialog.GrantListener listener = dialog.grantListener;
        if (listener != null) {
          // grantListener must be a StorageGrantCallback here, or the cast throws
          // ClassCastException.
          StorageGrantCallback callback = (StorageGrantCallback) listener;
          BaseActivity.openFunctionOn(callback.activity, callback.function);
        }
        dialog.dismissAllowingStateLoss();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'open'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        StoragePerDialog dialog = target;
        StoragePerDialog.GrantListener listener = dialog.grantListener;
        // With no listener, nothing is logged or requested, and the dialog just dismisses.
        if (listener != null) {
          StorageGrantCallback callback = (StorageGrantCallback) listener;
          StringUtils.logEvent("click_main_grant");
          Config.FUNCTION function = callback.function;
          // A null function leaves the previous pendingFunctionId in place.
          if (function != null) {
            // The static pendingFunctionId is set before access is requested, so it already holds
            // the chosen id whatever the request's outcome.
            BaseActivity.pendingFunctionId = function.id;
          }
          // Any exception from requesting access is swallowed, so the dismissal below still runs.
          try {
            BaseActivity activity = callback.activity;
            // The function is copied into a local, so the lambda passes the value seen at click
            // time.
            Config.FUNCTION pendingFunction = callback.function;
            // open the selected function once storage access is granted
            activity.requestStoragePermission(() -> callback.onStorageGranted(pendingFunction));
          } catch (Exception e) {
            // ignored
          }
        }
        dialog.dismissAllowingStateLoss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the listeners are cleared, since this binding sets no fields on the dialog. A second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
