/*
 * Fills a ScanDeviceView's animation and main-view fields from its inflated layout and nulls them
 * on unbind; boundView keeps the target between the two.
 */
package com.fennozo.clean.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class ScanDeviceView_ViewBinding implements Unbinder {
  public ScanDeviceView boundView;

  @UiThread
  public ScanDeviceView_ViewBinding(ScanDeviceView target, View source) {
    this.boundView = target;

    // Throws, naming the field, if the id is missing or the view is not a LottieAnimationView.
    target.ll_anmation = Utils.findRequiredViewAsType(source, R.id.ll_anmation, "field 'll_anmation'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceView target = boundView;
    // boundView is emptied before the fields, so a repeated unbind ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundView = null;

    target.ll_anmation = null;
    target.llMain = null;
  }
}
