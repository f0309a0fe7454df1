/*
 * Connects a DialogAskPermission to its inflated view: it fills the three TextView fields and
 * routes taps on the two link views and the action view to the dialog's click method through
 * ButterKnife's debouncing listener, which drops rapid repeat clicks. The clickable views are kept
 * in their own fields so unbind can detach the listeners; unbind also nulls the dialog's fields
 * and may run only once.
 */
package com.fennozo.clean.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class DialogAskPermission_ViewBinding implements Unbinder {
  public DialogAskPermission target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  public View privacyView;

  public View usersView;

  public View actionView;

  @UiThread
  public DialogAskPermission_ViewBinding(final DialogAskPermission target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // One lookup serves both the field and the click handler; it throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'click'");
    target.tv_privacy = Utils.castView(view, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_users, "field 'tv_users' and method 'click'");
    target.tv_users = Utils.castView(view, R.id.tv_users, "field 'tv_users'", TextView.class);
    usersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The action view has no field on the dialog, so it is kept only here.
    view = Utils.findRequiredView(source, R.id.tv_action_1, "method 'click'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAskPermission target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tv_privacy = null;
    target.tv_users = null;

    // Each listener holds the dialog through target, so removing them stops the released views
    // from keeping it reachable.
    privacyView.setOnClickListener(null);
    privacyView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
