/*
 * Connects a native ad cache to the personal-tab fragment. When an ad finishes loading, the
 * fragment's cache is told to show it inside the fragment's ad container. Failed loads are
 * ignored. Each paid impression and each click logs a general attributed event, then at most one
 * extra event for the Facebook or Google AdMob network.
 */
package app.ad.personal;

import android.os.Bundle;

import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;
import app.ads.insert.NativeAdsCache;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.fennozo.clean.screen.main.personal.FragmentPersional;

public class PersonalNativeAdListener implements NativeAdsCache.NativeAdCallback {
    /**
     * The load callback reads this fragment's nativeAdCache and nativeAdContainer fields, so both
     * must be set before an ad loads.
     */
    public final FragmentPersional personalFragment;

    public PersonalNativeAdListener(final FragmentPersional personalFragment) {
        this.personalFragment = personalFragment;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // The view and ad passed in are not used; the cache decides what to place in the
        // container.
        personalFragment.nativeAdCache.show(personalFragment.nativeAdContainer);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // This sends an empty bundle, so the attributed event carries no network. Only the two
        // exact, case-sensitive names below get their own event.
        AdUtils.logEventWithAttribution("ad_complete_native_impress", new Bundle());
        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_native_impress_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_native_impress_admob");
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        // Clicks follow the same pattern as impressions: one general event plus one for a matching
        // network.
        AdUtils.logEventWithAttribution("ad_complete_native_click", new Bundle());
        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_native_click_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_native_click_admob");
        }
    }
}
