/*
 * Connects AppGeneralFragment's list and logo fields to views in an inflated layout and clears
 * them again. The constructor finds each view by id and checks its type; unbind nulls both fields.
 */
package com.fennozo.clean.screen.lragefile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class AppGeneralFragment_ViewBinding implements Unbinder {
  public AppGeneralFragment target;

  @UiThread
  public AppGeneralFragment_ViewBinding(AppGeneralFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.app_logo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'app_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppGeneralFragment target = this.target;
    // A second unbind throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.app_logo = null;
  }
}
