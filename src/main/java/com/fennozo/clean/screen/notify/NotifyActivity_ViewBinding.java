/*
 * Looks up a NotifyActivity's icon, text, action button and layout views in an inflated view tree
 * and stores them in the activity's fields, then routes clicks on the action button, the layout
 * and a close button to the activity's clean method. The constructor must run on the UI thread
 * before the activity uses those fields, and unbind reverses every step. unbind works only once,
 * because it clears target first and a second call throws.
 */
package com.fennozo.clean.screen.notify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class NotifyActivity_ViewBinding implements Unbinder {
  public NotifyActivity target;

  /**
   * Keeps the click-bound views here so unbind can detach their listeners without going through
   * the activity's fields.
   */
  public View btActionView;

  public View layoutView;

  public View closeBtnView;

  @UiThread
  public NotifyActivity_ViewBinding(final NotifyActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
    // The view is looked up once and then cast, so the same instance fills bt_action and receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.bt_action, "field 'bt_action' and method 'clean'");
    target.bt_action = Utils.castView(view, R.id.bt_action, "field 'bt_action'", Button.class);
    btActionView = view;
    // Each anonymous listener captures target, so it holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clean(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'clean'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clean(v);
      }
    });
    // close_btn is bound only for its click, with no activity field, so closeBtnView is the only
    // reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'clean'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clean(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyActivity target = this.target;
    // A null target means unbind already ran, and the view fields below are then null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.textContent = null;
    target.bt_action = null;
    target.layout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the captured target.
    btActionView.setOnClickListener(null);
    btActionView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
