/*
 * Hosts an AppLovin MAX banner inside a FrameLayout, with a Lottie loading animation that shows
 * until the first ad is displayed. Construction inflates the layout and checks whether home ads
 * are enabled. If they are, it builds the MaxAdView from the remote-config banner id, attaches
 * event and revenue listeners, and sizes everything to the adaptive banner height. Callers then
 * call loadAd with a placement, may pause or resume auto refresh, and call destroy when done. An
 * optional BannerCallback receives display and click events.
 */
package com.fennozo.clean.ads.max;

import app.firebase.config.RemoteConfigManager;
import app.media.scan.SettingsStore;
import app.ads.core.util.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.safedk.android.internal.special.SpecialsBridge;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.firebase.bean.AdIdBean;

import org.litepal.LitePalApplication;

/**
 * The view stays GONE and adView stays null when home ads are disabled, so every public method
 * guards on adView before touching it.
 */
public class MAXBannerView extends FrameLayout {
    public Context context;
    public LottieAnimationView loadingView;
    public RelativeLayout loadingLayout;
    /**
     * Set on the first onAdDisplayed and not cleared anywhere in this class, so after one
     * impression loadAd returns early.
     */
    public boolean adShown = false;
    /**
     * Set only after loadAd has actually issued a request, not when it returns early.
     */
    public boolean adLoadRequested = false;
    public BannerCallback bannerCallback;
    /**
     * Created once in initViews; null if home ads were disabled at construction.
     */
    public MaxAdView adView;

    /**
     * Every constructor stores the context before initViews, because initViews inflates and builds
     * the ad view from it.
     */
    public MAXBannerView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MAXBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MAXBannerView(@NonNull Context context, String tag) {
        super(context);
        this.context = context;
        initViews();
    }

    public MAXBannerView(@NonNull Context context, @Nullable AttributeSet attrs, String tag) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MAXBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, String tag) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * References are nulled so that listener callbacks arriving after destroy skip the loading
     * views and callback through their null checks.
     */
    public void destroy() {
        if (adView != null) {
            SpecialsBridge.maxAdViewDestroy(adView);
        }
        if (loadingView != null) {
            loadingView.cancelAnimation();
            loadingView = null;
        }
        bannerCallback = null;

        if (loadingLayout != null) {
            loadingLayout.removeAllViews();
            loadingLayout = null;
        }
    }


    public void resumeRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    /**
     * The extra parameter is set before stopAutoRefresh so that it is in place when the stop is
     * issued.
     */
    public void pauseRefresh() {
        if (adView != null) {
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView.stopAutoRefresh();
        }
    }

    /**
     * Loads the banner for the given placement, unless it is already shown or the SDK is not initialized.
     */
    public void loadAd(String tag) {
        // With ads disabled adView is null, so nothing is requested; once an ad has been
        // displayed, further calls are ignored.
        if (adView == null || adShown) {
            return;
        }
        // The SDK check uses the application context from LitePalApplication, not this view's
        // context; an uninitialized SDK leaves adLoadRequested false.
        if (!AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized()) {
            return;
        }
        // The placement is applied before each load so the request carries the caller's tag.
        adView.setPlacement(tag);
        adView.loadAd();
        adLoadRequested = true;
    }

    public final void initViews() {
        // Inflated with no parent; it is attached at the end with explicit layout params sized to
        // the banner height.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_layout, null);
        RelativeLayout adBox = view.findViewById(R.id.layout);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loadingView = view.findViewById(R.id.loading);
        // Returning here skips creating adView, which turns loadAd, the refresh methods and the ad
        // part of destroy into no-ops.
        if (!AdUtils.isHomeAdEnabled()) {
            setVisibility(GONE);
            loadingView.setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            loadingView.playAnimation();
        }

        AdIdBean idBean = RemoteConfigManager.getInstance().getAdIdBean();
        String adUnitId = "YOUR_MAX_BANNER_AD_UNIT_ID";
        // TextUtils.isEmpty is true for both null and "", so either keeps the default unit id.
        if (!TextUtils.isEmpty(idBean.getBannerId())) {
            adUnitId = idBean.getBannerId();
        }
        adView = new MaxAdView(adUnitId, context);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Loading alone keeps the loading view visible; it is hidden only once the ad is
                // displayed.
                if (loadingView != null) {
                    loadingView.setVisibility(VISIBLE);
                }
                setVisibility(VISIBLE);
                if (adView != null) {
                    adView.startAutoRefresh();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                    loadingView.cancelAnimation();
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (bannerCallback != null) {
                    bannerCallback.onAdDisplayed(ad);
                }
                // Marks the banner as shown, which blocks later loadAd calls.
                adShown = true;
                Bundle params = new Bundle();
                params.putString("adNetwork", ad.getNetworkName());
                AdUtils.logEventWithAttribution("ad_banner_impress", params);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                CleanMasterApp.skipNextStart = true;
                // Increments the persisted click count by one, e.g. a stored 3 becomes 4.
                SettingsStore.setAdIsClickNumber(SettingsStore.getAdIsClickNumber() + 1);
                Bundle params = new Bundle();
                params.putString("adNetwork", ad.getNetworkName());
                AdUtils.logEventWithAttribution("ad_banner_click", params);
                if (bannerCallback != null) {
                    bannerCallback.onAdClicked(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String unitId, MaxError maxError) {
                // A failed load stops auto refresh; it restarts on resumeRefresh or when a later
                // load succeeds.
                if (adView != null) {
                    adView.stopAutoRefresh();
                }
                maxError.getMessage();
                maxError.getCode();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adView != null) {
                    adView.stopAutoRefresh();
                }
                error.getMessage();
                error.getCode();
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(@NonNull final MaxAd ad) {
                // Each paid impression is reported through both AdUtils revenue methods, using the
                // format label as the ad type.
                AdUtils.logMaxAdRevenue(ad,
                        ad.getFormat().getLabel(),
                        ad.getRevenue(),
                        ad.getNetworkName(),
                        ad.getAdUnitId());
                AdUtils.reportAdRevenue(ad.getFormat().getLabel(),
                        ad.getRevenue(),
                        ad.getNetworkName());
            }
        });

        // Calculate the height of the ad depending on the configuration and the density of the screen
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize((Activity) context).getHeight();
        // The adaptive height in dp is scaled by screen density, e.g. 50 dp at density 2.0 gives
        // 100 px.
        int heightPx = AppLovinSdkUtils.dpToPx(context, heightDp);
        // The same heightPx sizes the ad view, its slot in the RelativeLayout and the inflated
        // container, so all three stay the same height.
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        adView.setExtraParameter("adaptive_banner", "true");
        adView.startAutoRefresh();
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        heightPx);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adBox.addView(adView, params);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
    }

    /**
     * The callback may be null; each use is null-checked, and destroy clears it.
     */
    public void setBannerCallBack(BannerCallback callback) {
        this.bannerCallback = callback;
    }

    /**
     * Forwarded after this view's own handling: onAdDisplayed after the loading views are hidden,
     * onAdClicked after the click is counted and logged.
     */
    public interface BannerCallback {
        void onAdClicked(MaxAd ad);

        void onAdDisplayed(MaxAd ad);
    }
}
