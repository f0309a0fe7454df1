/*
 * Binds AdBetweenView's one tip text view by id, and clears it on unbind, which throws if it is
 * called twice.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class AdBetweenView_ViewBinding implements Unbinder {
  public AdBetweenView target;

  @UiThread
  public AdBetweenView_ViewBinding(AdBetweenView target, View source) {
    this.target = target;

    // Throws with a message naming tvTips if the layout lacks tv_tips or that view is not a
    // TextView.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdBetweenView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
  }
}
