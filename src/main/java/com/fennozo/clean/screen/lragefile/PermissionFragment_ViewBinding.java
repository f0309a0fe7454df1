/*
 * Binds the RecyclerView with id listView into PermissionFragment's listView field, and clears
 * that field again in unbind.
 */
package com.fennozo.clean.screen.lragefile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class PermissionFragment_ViewBinding implements Unbinder {
  public PermissionFragment fragment;

  @UiThread
  public PermissionFragment_ViewBinding(PermissionFragment fragment, View source) {
    this.fragment = fragment;

    fragment.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionFragment fragment = this.fragment;
    // A binding can be cleared only once; a second unbind call throws instead of silently doing
    // nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.listView = null;
  }
}
