/*
 * Fills the two annotated fields of ComDeviceView from its inflated layout and nulls them on
 * unbind. Each lookup throws if the id is absent or has the wrong type. unbind clears the stored
 * target first, so calling it twice throws.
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

public class ComDeviceView_ViewBinding implements Unbinder {
  public ComDeviceView target;

  @UiThread
  public ComDeviceView_ViewBinding(ComDeviceView target, View source) {
    // The target is kept so that unbind can later null the same fields it set here.
    this.target = target;

    target.ll_anmation = Utils.findRequiredViewAsType(source, R.id.ll_anmation, "field 'll_anmation'", LottieAnimationView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComDeviceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_anmation = null;
    target.tv_title = null;
  }
}
