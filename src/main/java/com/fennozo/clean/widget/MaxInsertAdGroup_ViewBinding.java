/*
 * Binds MaxInsertAdGroup's ad frame, shielding frame and tip text from a source view, each
 * required lookup throwing with the field name if the view is absent or of another class, and
 * nulls all three on unbind.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class MaxInsertAdGroup_ViewBinding implements Unbinder {
  public MaxInsertAdGroup target;

  @UiThread
  public MaxInsertAdGroup_ViewBinding(MaxInsertAdGroup target, View source) {
    this.target = target;

    target.ads_layout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'ads_layout'", FrameLayout.class);
    target.shielding_layout = Utils.findRequiredViewAsType(source, R.id.shielding_layout, "field 'shielding_layout'", FrameLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaxInsertAdGroup target = this.target;
    // Target is cleared before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ads_layout = null;
    target.shielding_layout = null;
    target.tv_tips = null;
  }
}
