/*
 * Receives events from the splash interstitial ad. Impressions and clicks are logged with
 * attribution. An impression also stores the time it was shown and sets the activity's adShown
 * flag. scheduleMainActivity clears that flag and opens the main screen after a short delay.
 * SplashJumpRunnable reads the same flag before it starts its own jump.
 */
package app.splash;

import app.ads.core.util.AdUtils;
import app.ads.insert.SplashAdController;
import app.util.common.text.StringUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.screen.splash.SplashActivity;

public class SplashAdCallback implements SplashAdController.Callback {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void scheduleMainActivity() {
        this.activity.adShown = false;
        // Posting to the main looper makes the jump run on the UI thread about 200 ms later,
        // whichever thread delivered the callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.jumpToMain(SplashAdCallback.this.activity);
            }
        }, 200);
    }

    public void onInterstitialImpression(MaxAd maxAd) {
        Bundle bundle = new Bundle();
        // A null ad gives no network name, so only the fallback type tag is sent; clicks branch
        // the same way.
        if (maxAd != null) {
            bundle.putString("adNetwork", maxAd.getNetworkName());
            bundle.putString("type", "insert");
        } else {
            bundle.putString("type", "goole_ad_manage");
        }
        AdUtils.logEventWithAttribution("ad_open_full_impress", bundle);
        // Saves the impression time in epoch milliseconds under this key in app storage.
        StringUtils.putLong(CleanMasterApp.appContext, "open_ads_tiem", System.currentTimeMillis());
        this.activity.adShown = true;
    }

    public void onInterstitialClicked(MaxAd maxAd) {
        Bundle bundle = new Bundle();
        if (maxAd != null) {
            bundle.putString("adNetwork", maxAd.getNetworkName());
            bundle.putString("type", "insert");
        } else {
            bundle.putString("type", "goole_ad_manage");
        }
        AdUtils.logEventWithAttribution("ad_open_full_click", bundle);
    }
}
