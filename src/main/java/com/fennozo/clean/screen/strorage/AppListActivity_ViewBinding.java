/*
 * Connects AppListActivity's five view fields to views in its inflated layout and disconnects them
 * again. The constructor looks up each view by id and casts it, failing with an exception if one
 * is missing or has another type; unbind nulls the same fields and can run only once per instance.
 */
package com.fennozo.clean.screen.strorage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.LoadingView;

public class AppListActivity_ViewBinding implements Unbinder {
  public AppListActivity target;

  @UiThread
  public AppListActivity_ViewBinding(AppListActivity target, View source) {
    this.target = target;

    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.list_sort = Utils.findRequiredViewAsType(source, R.id.list_sort, "field 'list_sort'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.logading_view = Utils.findRequiredViewAsType(source, R.id.logading_view, "field 'logading_view'", LoadingView.class);
    target.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar = null;
    target.list_sort = null;
    target.listView = null;
    target.logading_view = null;
    target.between_view = null;
  }
}
