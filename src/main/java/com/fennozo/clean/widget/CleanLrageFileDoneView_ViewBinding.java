/*
 * Binds four child views of a CleanLrageFileDoneView layout into its fields, and clears them again
 * on unbind. The constructor looks up each id in the source view and casts it, throwing when a
 * view is missing or has the wrong type. unbind drops the stored target before nulling the fields.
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

public class CleanLrageFileDoneView_ViewBinding implements Unbinder {
  public CleanLrageFileDoneView target;

  @UiThread
  public CleanLrageFileDoneView_ViewBinding(CleanLrageFileDoneView target, View source) {
    this.target = target;

    target.llAnimationDone = Utils.findRequiredViewAsType(source, R.id.ll_anmation_done, "field 'llAnimationDone'", LottieAnimationView.class);
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.tvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tvJunkSize'", TextView.class);
    target.tyType = Utils.findRequiredViewAsType(source, R.id.ty_type, "field 'tyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanLrageFileDoneView target = this.target;
    // Because target was nulled by the first call, a second unbind reaches this check and throws,
    // so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAnimationDone = null;
    target.llMain = null;
    target.tvJunkSize = null;
    target.tyType = null;
  }
}
