/*
 * Native ad callback for the result screen. A loaded ad is shown through the activity's loader
 * into its container, unless the activity is already finished. Failed loads are ignored.
 * Impressions and clicks each log an attributed event whose bundle carries the ad network name. A
 * dedicated event is also logged for Facebook or Google AdMob.
 */
package app.ui.result.ad;

import android.os.Bundle;

import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;
import app.ads.insert.NativeAdsCache;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.fennozo.clean.screen.result.ResultAcitvity;

public class ResultNativeAdListener implements NativeAdsCache.NativeAdCallback {

    public final ResultAcitvity resultActivity;
    public ResultNativeAdListener(ResultAcitvity resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // A finished activity gets no ad, so nothing is placed into a screen that is closing.
        if (!resultActivity.finished) {
            resultActivity.nativeAdLoader.show(resultActivity.nativeAdContainer);
        }
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        Bundle bundle = new Bundle();
        // With the name under "adNetwork", the attributed event identifies every network,
        // including ones without a dedicated event below.
        bundle.putString("adNetwork", ad.getNetworkName());
        AdUtils.logEventWithAttribution("ad_complete_native_impress", bundle);
        // Matching is exact and case-sensitive. For example, "facebook" in lower case would log
        // only the attributed event.
        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_native_impress_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_native_impress_admob");
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        Bundle bundle = new Bundle();
        // Clicks carry the same network key as impressions, so the two event streams can be
        // compared per network.
        bundle.putString("adNetwork", ad.getNetworkName());
        AdUtils.logEventWithAttribution("ad_complete_native_click", bundle);
        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_native_click_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_native_click_admob");
        }
    }
}
