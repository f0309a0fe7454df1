/*
 * Binds five views of the app detail layout into AppDetailActivity's public fields and clears them
 * again. The constructor finds each by id under the given root view and casts it to the field's
 * type, failing at once if a view is missing or has another type. unbind nulls the fields, after
 * which the activity's null checks on scan_view and bannerView skip their work.
 */
package com.fennozo.clean.screen.strorage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.AppDetailTabView;
import com.fennozo.clean.widget.ScanAppView;

public class AppDetailActivity_ViewBinding implements Unbinder {
  public AppDetailActivity target;

  @UiThread
  public AppDetailActivity_ViewBinding(AppDetailActivity target, View source) {
    this.target = target;

    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", AppDetailTabView.class);
    target.scan_view = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scan_view'", ScanAppView.class);
    target.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerAd, "field 'bannerView'", MAXBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run again.
    this.target = null;

    target.tv_toolbar = null;
    target.tabView = null;
    target.scan_view = null;
    target.between_view = null;
    target.bannerView = null;
  }
}
