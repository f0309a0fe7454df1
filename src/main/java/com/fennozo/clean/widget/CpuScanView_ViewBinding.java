/*
 * Sets CpuScanView's three bound fields from the inflated layout and clears them on unbind. Typed
 * lookups throw when a view is missing or cannot be cast. Nulling the stored target first makes a
 * repeated unbind throw.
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

public class CpuScanView_ViewBinding implements Unbinder {
  public CpuScanView target;

  @UiThread
  public CpuScanView_ViewBinding(CpuScanView target, View source) {
    this.target = target;

    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    // findRequiredView does no cast, matching the untyped View field llMain.
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tv_junk_size = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tv_junk_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpuScanView target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationDone = null;
    target.llMain = null;
    target.tv_junk_size = null;
  }
}
