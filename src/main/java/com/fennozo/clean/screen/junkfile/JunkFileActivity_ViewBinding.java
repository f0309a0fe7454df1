/*
 * Binds the views of JunkFileActivity into its fields and wires the clean-up button to the
 * activity's clickClean method. The constructor looks up each view by id under source, keeps the
 * button's view in btnCleanUpView, and installs a debouncing click listener that calls back into
 * the target. unbind nulls every bound field, then removes that listener and forgets the button.
 * Both the listener and the target field reference the activity until unbind runs, and unbind
 * succeeds once per instance.
 */
package com.fennozo.clean.screen.junkfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.AnimatedExpandableListView;
import com.fennozo.clean.widget.CleanJunkDoneView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.RotateLoading;
import com.fennozo.clean.widget.banner.Banner;

public class JunkFileActivity_ViewBinding implements Unbinder {
    public JunkFileActivity target;

    /**
     * Used only so unbind can detach the click listener after the activity's own mBtnCleanUp field
     * has been nulled.
     */
    public View btnCleanUpView;

    /**
     * target is final because the anonymous click listener below captures it.
     */
    @UiThread
    public JunkFileActivity_ViewBinding(final JunkFileActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AnimatedExpandableListView.class);
        target.mTvNoJunk = Utils.findRequiredViewAsType(source, R.id.tvNoJunk, "field 'mTvNoJunk'", TextView.class);
        View view;
        // The button is first found as a plain View so that the same view can be cast into the
        // field and also given the listener. The description names both uses for the error raised
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.btnCleanUp, "field 'mBtnCleanUp' and method 'clickClean'");
        target.mBtnCleanUp = Utils.castView(view, R.id.btnCleanUp, "field 'mBtnCleanUp'", Button.class);
        btnCleanUpView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
        // itself on the main thread after a click, so a very fast double tap calls clickClean
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.clickClean();
            }
        });
        // mViewLoading is bound as a plain View with no type check, so any widget class under
        // viewLoading is accepted.
        target.mViewLoading = Utils.findRequiredView(source, R.id.viewLoading, "field 'mViewLoading'");
        target.mRotateloadingApks = Utils.findRequiredViewAsType(source, R.id.rotateloadingApks, "field 'mRotateloadingApks'", RotateLoading.class);
        target.mRotateloadingCache = Utils.findRequiredViewAsType(source, R.id.rotateloadingCache, "field 'mRotateloadingCache'", RotateLoading.class);
        target.mRotateloadingDownloadFiles = Utils.findRequiredViewAsType(source, R.id.rotateloadingDownload, "field 'mRotateloadingDownloadFiles'", RotateLoading.class);
        target.rotateloadingScreenshots = Utils.findRequiredViewAsType(source, R.id.rotateloadingScreenshots, "field 'rotateloadingScreenshots'", RotateLoading.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.mCleanJunkDoneView = Utils.findRequiredViewAsType(source, R.id.cleanJunkDoneView, "field 'mCleanJunkDoneView'", CleanJunkDoneView.class);
        target.layout_padding = Utils.findRequiredViewAsType(source, R.id.layout_padding, "field 'layout_padding'", RelativeLayout.class);
        // bannerView comes from the id banner, while head_view, a different field, holds the app's
        // Banner widget class.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MAXBannerView.class);
        target.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
        target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", Banner.class);
        target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", MaxInsertAdGroup.class);
        target.cache_item = Utils.findRequiredViewAsType(source, R.id.cache_item, "field 'cache_item'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JunkFileActivity target = this.target;
        // A repeated unbind throws here, before btnCleanUpView is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvNoJunk = null;
        target.mBtnCleanUp = null;
        target.mViewLoading = null;
        target.mRotateloadingApks = null;
        target.mRotateloadingCache = null;
        target.mRotateloadingDownloadFiles = null;
        target.rotateloadingScreenshots = null;
        target.tvToolbar = null;
        target.imBack = null;
        target.mCleanJunkDoneView = null;
        target.layout_padding = null;
        target.bannerView = null;
        target.between_view = null;
        target.head_view = null;
        target.cache_item = null;
        target.ad_content = null;

        // Without removing it, the button's listener would keep referencing the activity through
        // the captured target.
        btnCleanUpView.setOnClickListener(null);
        btnCleanUpView = null;
    }
}
