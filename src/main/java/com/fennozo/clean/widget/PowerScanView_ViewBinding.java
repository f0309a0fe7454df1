/*
 * Fills PowerScanView's three view fields from the inflated layout and clears them again on
 * unbind, which may run only once.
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

public class PowerScanView_ViewBinding implements Unbinder {
  public PowerScanView target;

  @UiThread
  public PowerScanView_ViewBinding(PowerScanView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    // llMain needs no cast since it is a plain View.
    target.ll_anmation_deal = Utils.findRequiredViewAsType(source, R.id.ll_anmation_deal, "field 'll_anmation_deal'", LottieAnimationView.class);
    target.tv_junk_size = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tv_junk_size'", TextView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerScanView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_anmation_deal = null;
    target.tv_junk_size = null;
    target.llMain = null;
  }
}
