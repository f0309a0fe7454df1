/*
 * Binds the text, action label, progress panel and progress bar of a CleanJunkWidget by id from
 * the source view, then clears them on unbind. ButterKnife's Utils lookups throw when a required
 * view is missing or has the wrong class.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class CleanJunkWidget_ViewBinding implements Unbinder {
  public CleanJunkWidget target;

  @UiThread
  public CleanJunkWidget_ViewBinding(CleanJunkWidget target, View source) {
    this.target = target;

    target.widgetText = Utils.findRequiredViewAsType(source, R.id.widget_text, "field 'widgetText'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.progressPanel = Utils.findRequiredViewAsType(source, R.id.progress_panel, "field 'progressPanel'", RelativeLayout.class);
    target.junkProgressbar = Utils.findRequiredViewAsType(source, R.id.junkProgressbar, "field 'junkProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanJunkWidget target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widgetText = null;
    target.tvAction = null;
    target.progressPanel = null;
    target.junkProgressbar = null;
  }
}
