/*
 * Connects a BannerNativeView to its inflated layout: the constructor looks up ad_content and
 * lottie_loading by id and stores them in the view's fields, and unbind clears them again. Each
 * lookup throws if the id is missing or has another type.
 */
package com.fennozo.clean.ads.max.adview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class BannerNativeView_ViewBinding implements Unbinder {
  public BannerNativeView target;

  @UiThread
  public BannerNativeView_ViewBinding(BannerNativeView target, View source) {
    this.target = target;

    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", FrameLayout.class);
    target.lottie_loading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottie_loading'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerNativeView target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_content = null;
    target.lottie_loading = null;
  }
}
