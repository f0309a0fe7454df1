/*
 * Binds the fragment's four view fields to views found in the inflated layout, and attaches click
 * listeners to four rows that all forward to the fragment's click method. unbind reverses this: it
 * clears the fields and the listeners, and it must be called at most once.
 */
package com.fennozo.clean.screen.main.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class FragmentPersional_ViewBinding implements Unbinder {
  public FragmentPersional target;

  public View viewFeedback;

  public View viewUsers;

  public View viewPrivacy;

  public View viewStorage;

  @UiThread
  public FragmentPersional_ViewBinding(final FragmentPersional target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception if the id is absent or the view has another type; the
    // quoted text names the field in that message.
    target.tvPersionalHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_persional, "field 'tvPersionalHeader'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_header_version, "field 'tvVersion'", TextView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", FrameLayout.class);
    target.im_back_toolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'im_back_toolbar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'click'");
    // Each row is kept so that unbind can remove its listener later.
    viewFeedback = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_users, "method 'click'");
    viewUsers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'click'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_storage, "method 'click'");
    viewStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersional target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersionalHeader = null;
    target.tvVersion = null;
    target.nativeAdContainer = null;
    target.im_back_toolbar = null;

    // Removing the listeners drops the anonymous classes' references to the old fragment.
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewUsers.setOnClickListener(null);
    viewUsers = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewStorage.setOnClickListener(null);
    viewStorage = null;
  }
}
