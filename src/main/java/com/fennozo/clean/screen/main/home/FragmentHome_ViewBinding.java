/*
 * Generated ButterKnife binding for FragmentHome. The constructor finds each of the five views by
 * id in the source view and assigns it to the fragment's public field; findRequiredViewAsType
 * fails if a view is absent or of the wrong type. unbind clears those fields and the target
 * reference.
 */
package com.fennozo.clean.screen.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.widget.banner.Banner;

public class FragmentHome_ViewBinding implements Unbinder {
  public FragmentHome target;

  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    target.rcvHorizontal = Utils.findRequiredViewAsType(source, R.id.rcv_home_horizontal, "field 'rcvHorizontal'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.layout_padding, "field 'header'", RelativeLayout.class);
    target.img_setting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'img_setting'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MAXBannerView.class);
    target.banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'banner_layout'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // Because target is nulled just below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvHorizontal = null;
    target.img_setting = null;
    target.bannerView = null;
    target.banner_layout = null;
    target.header = null;
  }
}
