/*
 * Binds sixteen views of a PhoneBoostActivity, including scan animations, toolbar parts, the app
 * list, a loading spinner and ad containers, from an inflated layout into the activity's fields.
 * Only the boost button and the toolbar menu icon get click listeners, and both forward the
 * clicked view to the activity's click method. unbind nulls every one of those sixteen fields and
 * detaches both listeners. The constructor runs on the UI thread and must finish before the
 * activity reads any bound field. unbind may run only once.
 */
package com.fennozo.clean.screen.phoneboost;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.CpuScanView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.PowerScanView;
import com.fennozo.clean.widget.RocketScanView;
import com.fennozo.clean.widget.RotateLoading;
import com.fennozo.clean.widget.banner.Banner;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
    public PhoneBoostActivity target;

    /**
     * These two fields keep the clickable views so unbind can remove their listeners later.
     */
    public View tvBoostView;
    
    public View menuToolbarView;

    /**
     * If an id is absent from source or has a different type, the ButterKnife lookup throws
     * IllegalStateException. Any fields set before that point stay assigned.
     */
    @UiThread
    public PhoneBoostActivity_ViewBinding(final PhoneBoostActivity target, View source) {
        this.target = target;

        View view;
        target.mRocketScanView = Utils.findRequiredViewAsType(source, R.id.rocketScanView, "field 'mRocketScanView'", RocketScanView.class);
        target.mCpuScanView = Utils.findRequiredViewAsType(source, R.id.cpuScanView, "field 'mCpuScanView'", CpuScanView.class);
        target.mPowerScanView = Utils.findRequiredViewAsType(source, R.id.powerScanView, "field 'mPowerScanView'", PowerScanView.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.rcvAppRunning = Utils.findRequiredViewAsType(source, R.id.rcv_app, "field 'rcvAppRunning'", RecyclerView.class);
        target.heard = Utils.findRequiredViewAsType(source, R.id.heard, "field 'heard'", RelativeLayout.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        // tvBoost is looked up once and then cast, so the field and the listener share the same
        // instance.
        view = Utils.findRequiredView(source, R.id.tv_boost, "field 'tvBoost' and method 'click'");
        target.tvBoost = Utils.castView(view, R.id.tv_boost, "field 'tvBoost'", Button.class);
        tvBoostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
        target.imMenuToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
        menuToolbarView = view;
        // The boost and menu listeners call the same method, which receives the tapped view as v,
        // so it can tell the two apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The remaining lookups only assign fields and attach no listener, so unbind only has to
        // null them.
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", NestedScrollView.class);
        target.loadingCache = Utils.findRequiredViewAsType(source, R.id.loadingCache, "field 'loadingCache'", RotateLoading.class);
        target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", Banner.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MAXBannerView.class);
        target.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
        target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", MaxInsertAdGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBoostActivity target = this.target;
        // Reading target into a local and then clearing the field makes a second call fail here
        // instead of clearing views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A new binding added above needs
        // a matching line in this list.
        target.mRocketScanView = null;
        target.mCpuScanView = null;
        target.mPowerScanView = null;
        target.tvToolbar = null;
        target.imBack = null;
        target.rcvAppRunning = null;
        target.heard = null;
        target.tvSelectAll = null;
        target.tvBoost = null;
        target.loadingCache = null;
        target.head_view = null;
        target.bannerView = null;
        target.between_view = null;
        target.imMenuToolbar = null;
        target.content_layout = null;
        target.ad_content = null;

        // Removing the listeners releases the anonymous classes that captured target, so the views
        // no longer keep the activity alive.
        tvBoostView.setOnClickListener(null);
        tvBoostView = null;
        menuToolbarView.setOnClickListener(null);
        menuToolbarView = null;
    }
}
