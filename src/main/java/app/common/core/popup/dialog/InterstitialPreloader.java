/*
 * Pairs an activity with an ad unit and, on preload, asks the InsertAdCache instance for that pair
 * to load its interstitial.
 */
package app.common.core.popup.dialog;

import app.ads.insert.InsertAdCache;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Handles a LoadInterstitialItem posted on the app bus: preload gets the full-screen (interstitial) ad
 * of the given ad unit ready, so the next screen that leaves through an ad finds it loaded.
 */
public class InterstitialPreloader {

    public Activity activity;
    public String adUnitId;

    public InterstitialPreloader(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public static InterstitialPreloader create(Activity activity, String adUnitId) {
        return new InterstitialPreloader(activity, adUnitId);
    }

    /**
     * Loads the interstitial of the ad unit. InsertAdCache itself skips the load while an ad is
     * still valid or loading. An empty ad unit or a closed activity does nothing.
     */
    public void preload() {
        // The null check comes first, so isFinishing is never called on a missing activity.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // Unlike NativeAdPreloader, this leaves the validity and loading checks to the cache.
        InsertAdCache.getInstance(activity, adUnitId).loadAd();
    }
}
