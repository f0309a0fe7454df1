/*
 * Fills JunkHeadView's four bound fields from a source view and nulls them on unbind; each
 * required lookup throws, naming the field, if the id is missing or of another class.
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

public class JunkHeadView_ViewBinding implements Unbinder {
  public JunkHeadView target;

  @UiThread
  public JunkHeadView_ViewBinding(JunkHeadView target, View source) {
    this.target = target;

    target.lottie_icon = Utils.findRequiredViewAsType(source, R.id.lottie_icon, "field 'lottie_icon'", LottieAnimationView.class);
    target.mTvTotalCache = Utils.findRequiredViewAsType(source, R.id.tvTotalCache, "field 'mTvTotalCache'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'mTvType'", TextView.class);
    // Bound as a LottieAnimationView, so the view with this id in the layout must be one.
    target.ll_anmation_scanjunk = Utils.findRequiredViewAsType(source, R.id.ll_anmation_scanjunk, "field 'll_anmation_scanjunk'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkHeadView target = this.target;
    // A second unbind finds target already null and throws, since the field is cleared before the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottie_icon = null;
    target.mTvTotalCache = null;
    target.mTvType = null;
    target.ll_anmation_scanjunk = null;
  }
}
