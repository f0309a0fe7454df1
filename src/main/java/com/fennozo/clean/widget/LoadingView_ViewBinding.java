/*
 * Sets LoadingView's progress_bar from a source view, throwing if the id is missing or not a
 * ProgressBar, and clears it on unbind.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class LoadingView_ViewBinding implements Unbinder {
  public LoadingView target;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target, View source) {
    this.target = target;

    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    // Guards against a second unbind; target is nulled first so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
  }
}
