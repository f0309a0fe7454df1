/*
 * Base for banner adapters over strings, whose row type alternates by position and which can ask a
 * native-ad cache whether its placement is ready. Subclasses supply the placement name. isAdLoaded
 * looks up the cache for that name using the application context.
 */
package com.fennozo.clean.adapter;

import org.litepal.LitePalApplication;
import app.ads.insert.NativeAdsCache;
import app.ads.core.util.AdUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.ads.max.adview.BannerNativeView;
import com.fennozo.clean.widget.banner.adapter.BannerAdapter;

import java.util.ArrayList;

public abstract class BaseHeadAdapter <V, S> extends BannerAdapter<String, RecyclerView.ViewHolder> {

    public BannerNativeView bannerView;

    public BaseHeadAdapter() {
        // Starts with an empty data list.
        super(new ArrayList<>());
    }

    @Override
    public int getItemViewType(int position) {
        // Odd positions give type 0 and even ones give type 1: position 0 gives 1, position 1
        // gives 0, position 2 gives 1.
        if (position % 2 == 1) {
            return 0;
        }
        return 1;
    }

    public boolean isAdLoaded() {
        NativeAdsCache cache = NativeAdsCache.getInstance(LitePalApplication.getContext(), getAdPlacement());
        if (cache != null) {
            // Returns the cache's isToLoad flag. With no cache for the placement the result is
            // false.
            return cache.isToLoad;
        }
        return false;
    }

    public abstract String getAdPlacement();

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public BannerNativeView adView;

        public AdViewHolder(@NonNull BannerNativeView bannerNativeView) {
            super(bannerNativeView);
            adView = bannerNativeView;
        }
    }
}
