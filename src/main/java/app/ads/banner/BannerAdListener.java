/*
 * Relays native ad events from the ad cache to one BannerNativeView. A load shows the view's ad
 * content and reports success, a load failure reports false, and impressions and clicks are logged
 * as analytics events tagged with the ad network's name. The listener keeps no state of its own;
 * it reads the view's finish flag, adManager, ad_content and adLoadCallback directly, so the view
 * must have these set before events arrive.
 */
package app.ads.banner;

import app.ads.insert.NativeAdsCache;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.fennozo.clean.ads.max.adview.BannerNativeView;

public class BannerAdListener implements NativeAdsCache.NativeAdCallback {
    public final BannerNativeView bannerView;

    public BannerAdListener(BannerNativeView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // A banner whose finish flag is set gets neither display nor a success result, so a load
        // that completes after teardown is dropped.
        if (!bannerView.finish) {
            bannerView.adManager.show(bannerView.ad_content);
            if (bannerView.adLoadCallback != null)
                bannerView.adLoadCallback.onResult(true);
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", ad.getNetworkName());
        AdUtils.logEventWithAttribution("ad_complete_native_impress", bundle);

        // Only Facebook and Google AdMob get an extra per-network event; any other network is
        // logged solely through the generic event above.
        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_native_impress_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_native_impress_admob");
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", ad.getNetworkName());
        AdUtils.logEventWithAttribution("ad_complete_native_click", bundle);

        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_native_click_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_native_click_admob");
        }
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
        // Unlike the load path, a failure is reported even when the banner's finish flag is set.
        if (bannerView.adLoadCallback != null)
            bannerView.adLoadCallback.onResult(false);
    }
}
