/*
 * Reacts to AppLovin MAX full-screen ad callbacks for a BaseInertAdActivity by logging impression
 * and click events and choosing how the activity leaves once the ad fails to show or is hidden.
 * The activity's backClicked flag picks the exit path: closeWithAd when false, onBackPressed when
 * true. The static CleanMasterApp.mediationReady flag is shared state. onAdDisplayed and
 * onAdHidden both clear it, and onAdHidden runs the exit path only when the flag was already
 * false.
 */
package app.ads.inert;

import android.os.Bundle;
import android.view.View;

import app.ads.insert.InsertAdCache;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.screen.BaseInertAdActivity;

public class InertAdListener implements InsertAdCache.AdListener {

    public final BaseInertAdActivity activity;

    public InertAdListener(BaseInertAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // If the ad cannot show, the activity still leaves, by the same backClicked choice that
        // onAdHidden uses.
        if (!activity.backClicked) {
            activity.closeWithAd();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        CleanMasterApp.mediationReady = false;
        if (activity.getAdView() != null) {
            activity.getAdView().setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        // One bundle holding the network name as adNetwork is reused for both attribution events
        // below.
        bundle.putString("adNetwork", ad.getNetworkName());
        AdUtils.logEventWithAttribution("ad_complete_full_impress", bundle);
        if (activity.getAdView() != null) {
            activity.getAdView().setVisibility(View.GONE);
        }
        if (activity.backClicked) {
            AdUtils.logEventWithAttribution("ad_complete_full_impress_back", bundle);
        }

        // Per-network events match the exact names "Facebook" and "Google AdMob"; any other
        // network logs nothing extra.
        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_full_impress_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_full_impress_admob");
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (!CleanMasterApp.mediationReady) {
            if (!activity.backClicked) {
                activity.closeWithAd();
            } else {
                activity.onBackPressed();
            }
        }
        CleanMasterApp.mediationReady = false;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", ad.getNetworkName());
        AdUtils.logEventWithAttribution("ad_complete_full_click", bundle);
        if (activity.backClicked) {
            AdUtils.logEventWithAttribution("ad_complete_full_click_back", bundle);
        }

        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_full_click_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_full_click_admob");
        }
    }
}
