/*
 * Builds the pages of the scan screens' header pager and hands them to BaseHeadAdapter. The
 * constructor settles whether there is an ad page and makes the header view straight away. It then
 * gives the base a one- or two-entry page list; onBindView never reads the entries, so only their
 * count matters. onCreateHolder returns that header, or a new ad view, according to
 * getItemViewType. Each header reports the end of its scan through a ScanCallback lambda that
 * forwards to backgroundChangeCallback. The lambda reads that field only when it fires, so the
 * screen may set the field at any time before the scan ends.
 */
package com.fennozo.clean.adapter;

import app.ads.core.util.AdUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.ads.max.adview.BannerNativeView;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.ActionHeadView;
import com.fennozo.clean.widget.JunkHeadView;

import java.util.ArrayList;

/**
 * Header pager of the scan screens: page 0 is the function's header (JunkHeadView for junk files,
 * ActionHeadView for boost, cooler and battery), page 1 the "nativeads_cache_action" native ad,
 * present only when action ads are on and the screen was not entered from outside. When the
 * header's scan animation ends, backgroundChangeCallback is told.
 */
public class ActionHeadAdapter extends BaseHeadAdapter {

    public Context context;
    public Config.FUNCTION function;
    public boolean showAd;

    /** Header of the junk-files screen; null for the other functions. */
    public JunkHeadView junkHeadView;
    /** Header of the boost, cooler and battery screens; null for junk files. */
    public ActionHeadView actionHeadView;
    /** The ad page's view, once that page has been created. */
    public BannerNativeView bannerNativeView;

    /**
     * Optional; when it is null the end of a scan changes nothing.
     */
    public BackgroundChangeCallback backgroundChangeCallback;

    /**
     * The header view is made here, so the screen can reach it in onCreate before the pager lays
     * out its first page.
     */
    public ActionHeadAdapter(Context context, Config.FUNCTION function, boolean enteredFromOutside) {
        this.context = context;
        this.function = function;
        // Read once, so a later change of the ad setting does not add or remove the ad page of an
        // adapter that already exists.
        this.showAd = !enteredFromOutside && AdUtils.isActionAdEnabled();
        // The header must exist before the page list is set, because onCreateHolder first reuses
        // the header field rather than building a new one.
        createHeadView();
        ArrayList<String> pages = new ArrayList<>();
        pages.add("1");
        if (showAd) {
            pages.add("2");
        }
        // One entry gives the header alone; two entries give header plus ad, with the ad at
        // position 1.
        setDatas(pages);
    }

    /**
     * Makes a fresh header view for the function and hooks its end-of-scan callback.
     */
    public final View createHeadView() {
        // One lambda serves either header type and looks up backgroundChangeCallback when it is
        // called, not when it is created.
        ScanCallback callback = () -> {
            if (backgroundChangeCallback != null) {
                backgroundChangeCallback.onChange();
            }
        };
        // Only one of the two header fields is filled for a given function; the other stays null.
        if (function == Config.FUNCTION.JUNK_FILES) {
            junkHeadView = new JunkHeadView(context);
            junkHeadView.setScanCallBack(callback);
            return junkHeadView;
        }
        // Every function other than JUNK_FILES gets an ActionHeadView, which is given the function
        // so it can show the right header.
        actionHeadView = new ActionHeadView(context, function);
        actionHeadView.setScanCallBack(callback);
        return actionHeadView;
    }

    // Position 1 holds the ad page when ads are shown; every other position is the header.
    @Override
    public int getItemViewType(int position) {
        if (!showAd) {
            return 0;
        }
        // With ads, positions 0 and 1 give types 0 and 1; an odd position would also give the ad
        // type.
        return position % 2 == 1 ? 1 : 0;
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        // Both kinds of page fill the whole pager.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (viewType == 0) {
            View head = function == Config.FUNCTION.JUNK_FILES ? junkHeadView : actionHeadView;
            // The view made in the constructor is used first; should the pager ask again while it
            // is still attached, a new one takes its place in the fields.
            if (head == null || head.getParent() != null) {
                // The new view overwrites junkHeadView or actionHeadView, so the field always
                // points at the header most recently handed out; it gets the same forwarding
                // callback.
                head = createHeadView();
            }
            head.setLayoutParams(params);
            return new HeadViewHolder(head);
        }
        // A new ad view is made for every ad holder, and bannerNativeView keeps only the newest
        // one.
        bannerNativeView = new BannerNativeView(parent.getContext(), getAdPlacement());
        bannerNativeView.setLayoutParams(params);
        return new AdViewHolder(bannerNativeView);
    }

    /**
     * Both pages show views that fill themselves, so there is nothing to bind.
     */
    @Override
    public void onBindView(Object holder, Object data, int position, int itemViewType) {
    }

    @Override
    public String getAdPlacement() {
        return "nativeads_cache_action";
    }

    /**
     * Keeps a direct reference to the header view it wraps.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public View headView;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView;
        }
    }

    /**
     * Told when the header's scan animation ends; the screens switch their top background.
     */
    public interface BackgroundChangeCallback {
        void onChange();
    }

    /**
     * Set on a header view and called when its scan animation ends. It is also the scan callback
     * of app.media.scan, so either name can be given to the header views.
     */
    public interface ScanCallback extends app.media.scan.ScanCallback {
        /**
         * The scan-end method the lambda in createHeadView supplies.
         */
        void onScan();
    }
}
