/*
 * Connects the layout's views to ActionHeadView's annotated fields and clears them again. The
 * constructor looks up each id under source and casts it, failing with an exception that names the
 * field when a view is missing or of the wrong type. unbind then sets the same seven fields to
 * null and can run only once per binding.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class ActionHeadView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as released.
   */
  public ActionHeadView target;

  @UiThread
  public ActionHeadView_ViewBinding(ActionHeadView target, View source) {
    this.target = target;

    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.lottie_icon = Utils.findRequiredViewAsType(source, R.id.lottie_icon, "field 'lottie_icon'", LottieAnimationView.class);
    target.tvNumberAppKill = Utils.findRequiredViewAsType(source, R.id.tv_num_appskill, "field 'tvNumberAppKill'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.ll_users = Utils.findRequiredViewAsType(source, R.id.ll_users, "field 'll_users'", TextView.class);
    target.tvContentHeader = Utils.findRequiredViewAsType(source, R.id.tv_content_header, "field 'tvContentHeader'", TextView.class);
    target.llAnmationFind = Utils.findRequiredViewAsType(source, R.id.ll_anmation_find, "field 'llAnmationFind'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionHeadView target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsLayout = null;
    target.lottie_icon = null;
    target.tvNumberAppKill = null;
    target.tvType = null;
    target.ll_users = null;
    target.tvContentHeader = null;
    target.llAnmationFind = null;
  }
}
