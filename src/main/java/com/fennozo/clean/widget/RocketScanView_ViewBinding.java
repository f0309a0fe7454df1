/*
 * Assigns RocketScanView's four view fields from the inflated layout, failing at bind time if any
 * id is missing or has the wrong type, and nulls them on unbind.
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

public class RocketScanView_ViewBinding implements Unbinder {
  public RocketScanView target;

  @UiThread
  public RocketScanView_ViewBinding(RocketScanView target, View source) {
    this.target = target;

    // The fields are set here rather than in the view, so setContent works only after
    // ButterKnife.bind has run this constructor.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tv_junk_size = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tv_junk_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RocketScanView target = this.target;
    // Guards against unbinding twice: target is cleared before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.llAnimationDone = null;
    target.llMain = null;
    target.tv_junk_size = null;
  }
}
