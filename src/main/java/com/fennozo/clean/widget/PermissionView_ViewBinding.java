/*
 * Wires PermissionView's three views to its fields and routes their taps to its click method.
 * ButterKnife.bind builds it from inside PermissionView.inflateLayout. The constructor must find
 * every view, and unbind undoes the work once, throwing if it is called again.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class PermissionView_ViewBinding implements Unbinder {
  public PermissionView target;

  public View privacyView;

  public View usersView;

  public View startView;

  @UiThread
  public PermissionView_ViewBinding(final PermissionView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'click'");
    target.tv_privacy = Utils.castView(view, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    privacyView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap does not run click twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_users, "field 'tv_users' and method 'click'");
    target.tv_users = Utils.castView(view, R.id.tv_users, "field 'tv_users'", TextView.class);
    usersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // findRequiredView throws if the id is missing from the inflated layout, so each of the three
    // ids must exist there.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'click'");
    target.bt_start = Utils.castView(view, R.id.bt_start, "field 'bt_start'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_privacy = null;
    target.tv_users = null;
    target.bt_start = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the PermissionView reachable through this binding.
    privacyView.setOnClickListener(null);
    privacyView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
