/*
 * Pairs a context with a native-ad place and, on preload, starts that place's NativeAdsCache load
 * when the ad is neither valid nor already loading.
 */
package app.common.core.popup.dialog;

import app.ads.insert.NativeAdsCache;

import android.content.Context;
import android.text.TextUtils;

/**
 * Handles a TextItem posted on the app bus: its text names a native-ad place (for example
 * "nativeads_cache_result"), and preload gets that place's ad ready, so the next screen that
 * shows it finds it loaded.
 */
public class NativeAdPreloader {

    public Context context;
    public String place;

    public NativeAdPreloader(Context context, String place) {
        this.context = context;
        this.place = place;
    }

    public static NativeAdPreloader create(Context context, String place) {
        return new NativeAdPreloader(context, place);
    }

    /**
     * Starts loading the place's native ad unless one is still valid or already loading. An
     * empty place does nothing.
     */
    public void preload() {
        if (TextUtils.isEmpty(place)) {
            return;
        }
        NativeAdsCache cache = NativeAdsCache.getInstance(context, place);
        // A null cache is tolerated; the two checks keep a valid ad from being replaced and stop a
        // second load from starting.
        if (cache != null && !cache.isEffective() && !cache.isLoading) {
            cache.loadAd();
        }
    }
}
