/*
 * Binds the child views of a HomeHeadView found under a source view into the target's fields, and
 * clears them again on unbind. The constructor looks up eleven ids and writes each one into the
 * matching target field. Unbind nulls those same eleven fields and detaches the target, so a
 * second unbind is caught.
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

public class HomeHeadView_ViewBinding implements Unbinder {
  public HomeHeadView target;

  @UiThread
  public HomeHeadView_ViewBinding(HomeHeadView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view is not of the given class, so any layout change must keep every id and its type.
    target.lottie_scan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'lottie_scan'", LottieAnimationView.class);
    target.junkSize = Utils.findRequiredViewAsType(source, R.id.junkSize, "field 'junkSize'", TextView.class);
    target.junkSizeType = Utils.findRequiredViewAsType(source, R.id.junkSizeType, "field 'junkSizeType'", TextView.class);
    target.junkPath = Utils.findRequiredViewAsType(source, R.id.junkPath, "field 'junkPath'", TextView.class);
    target.junkDetailTv = Utils.findRequiredViewAsType(source, R.id.junkDetailTv, "field 'junkDetailTv'", TextView.class);
    target.tv_needClean = Utils.findRequiredViewAsType(source, R.id.tv_needClean, "field 'tv_needClean'", TextView.class);
    target.tv_junk_size = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tv_junk_size'", TextView.class);
    target.tv_no_junk = Utils.findRequiredViewAsType(source, R.id.tv_no_junk, "field 'tv_no_junk'", TextView.class);
    target.clean_bt = Utils.findRequiredViewAsType(source, R.id.clean_bt, "field 'clean_bt'", LinearLayout.class);
    target.tv_size_lay = Utils.findRequiredViewAsType(source, R.id.tv_size_lay, "field 'tv_size_lay'", LinearLayout.class);
    // Looked up without a type, so click_view stays a plain View and any view class with this id
    // is accepted.
    target.click_view = Utils.findRequiredView(source, R.id.click_view, "field 'click_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeadView target = this.target;
    // The target is cleared before the fields, so a repeated unbind finds null here and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottie_scan = null;
    target.junkSize = null;
    target.junkSizeType = null;
    target.junkPath = null;
    target.junkDetailTv = null;
    target.tv_needClean = null;
    target.tv_junk_size = null;
    target.tv_no_junk = null;
    target.clean_bt = null;
    target.tv_size_lay = null;
    target.click_view = null;
  }
}
