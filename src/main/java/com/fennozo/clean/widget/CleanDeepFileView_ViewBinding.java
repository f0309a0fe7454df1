/*
 * Fills the four view fields of a CleanDeepFileView from an inflated view tree, and sets them to
 * null again on unbind. Each view is looked up by id through ButterKnife's Utils helpers, which
 * fail when a required view is absent or has another type.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class CleanDeepFileView_ViewBinding implements Unbinder {
  public CleanDeepFileView target;

  @UiThread
  public CleanDeepFileView_ViewBinding(CleanDeepFileView target, View source) {
    this.target = target;

    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tvJunkSize'", TextView.class);
    target.tyType = Utils.findRequiredViewAsType(source, R.id.ty_type, "field 'tyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanDeepFileView target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationDone = null;
    target.llMain = null;
    target.tvJunkSize = null;
    target.tyType = null;
  }
}
