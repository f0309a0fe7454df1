package app.ads.insert;

import android.app.Activity;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.fennozo.clean.screen.splash.SplashActivity;

import app.firebase.config.RemoteConfigManager;
import app.core.common.log.DebugLog;
import app.media.scan.SettingsStore;
import app.splash.SplashAdCallback;
import app.data.ad.unit.AdUnitIds;
import app.ads.util.AnalyticsLogger;

/**
 * Drives the splash-screen interstitial and scan ads. Every listener event is dropped while
 * callback is null, and a non-null callback must be a SplashAdCallback or the casts throw.
 */
public class SplashAdController {

    public InsertAdCache interstitialAd;
    public ScanFinishedConsumer scanConsumer;
    public Activity activity;
    public boolean isFirstStart = false;
    public int priority = 3;
    public Callback callback;

    /**
     * The first start gets priority 1, and any later start gets priority 3.
     */
    public SplashAdController(Activity activity, boolean firstStart) {
        this.activity = activity;
        this.isFirstStart = firstStart;
        if (isFirstStart) {
            priority = 1;
        } else  {
            priority = 3;
        }

    }


    /**
     * Set callback before calling this, since the cached-ad branch and all listener events reach
     * the splash screen only through it.
     */
    public final void prepareInterstitial() {
        interstitialAd = InsertAdCache.getInstance(activity, AdUnitIds.getInterstitialId());
        // The listener is attached before loadAd so that load results from this call are delivered
        // to it.
        interstitialAd.listener = new InsertAdCache.AdListener() {
            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The first-start impression is logged only when both the remote flag and the
                // stored splash-ad-first setting are on.
                if (RemoteConfigManager.getInstance().isFirstStartAdOpen() && SettingsStore.isSplashAdFirst()) {
                    AnalyticsLogger.logEvent("ad_full_impress_first");
                }

                if (callback != null) {
                    ((SplashAdCallback) callback).onInterstitialImpression(ad);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (callback != null) {
                    ((SplashAdCallback) callback).scheduleMainActivity();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (callback != null) {
                    ((SplashAdCallback) callback).onInterstitialClicked(ad);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (callback != null) {
                    SplashAdCallback splashCallback = (SplashAdCallback) callback;
                    SplashActivity.updateStep(splashCallback.splashActivity, "show_ads");
                    LottieAnimationView splashRockets = splashCallback.splashActivity.splash_rockets;
                    if (splashRockets != null) {
                        splashRockets.setSpeed(15.0F);
                    }
                }
            }

            // A failed load does not navigate here. It clears waitingForAd and records the jump
            // step, while a display failure calls goToMain at once.
            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                if (callback != null) {
                    SplashActivity splashActivity = ((SplashAdCallback) callback).splashActivity;
                    splashActivity.waitingForAd = false;
                    splashActivity.recordStep("jump_To_MainActivity");
                    LottieAnimationView splashRockets = splashActivity.splash_rockets;
                    if (splashRockets != null) {
                        splashRockets.setSpeed(15.0F);
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (callback != null) {
                    SplashActivity splashActivity = ((SplashAdCallback) callback).splashActivity;
                    splashActivity.waitingForAd = false;
                    SplashActivity.goToMain(splashActivity);
                }
            }
        };
        DebugLog.info("InsertAdsCache", "isHasEffect = " + interstitialAd.isAdEffective());
        // A fresh load sets the rocket animation to 15x once it loads or fails, but an ad already
        // cached sets it to 2x instead.
        if (!interstitialAd.isAdEffective()) {
            InsertAdCache.getInstance(activity, AdUnitIds.getInterstitialId()).loadAd();
        } else if (callback != null) {
            // A cached ad is already available: show it right away
            SplashAdCallback splashCallback = (SplashAdCallback) callback;
            SplashActivity.updateStep(splashCallback.splashActivity, "show_ads");
            LottieAnimationView splashRockets = splashCallback.splashActivity.splash_rockets;
            if (splashRockets != null) {
                splashRockets.setSpeed(2.0F);
            }
        }
    }

    /**
     * Same flow as prepareInterstitial for the scan-finished ad. Its listener overrides no
     * callbacks, so only the cached branch updates the splash screen.
     */
    public final void prepareScanConsumer() {
        scanConsumer = ScanFinishedConsumer.getInstance(activity);
        scanConsumer.listener = new ScanFinishedConsumer.CancelResetListener() {
        };
        DebugLog.info("InsertAdsCache", "isHasEffect = " + scanConsumer.isAdEffective());
        if (!scanConsumer.isAdEffective()) {
            ScanFinishedConsumer.getInstance(activity).loadAd();
        } else if (callback != null) {
            // A cached ad is already available: show it right away
            SplashAdCallback splashCallback = (SplashAdCallback) callback;
            SplashActivity.updateStep(splashCallback.splashActivity, "show_ads");
            LottieAnimationView splashRockets = splashCallback.splashActivity.splash_rockets;
            if (splashRockets != null) {
                splashRockets.setSpeed(2.0F);
            }
        }
    }


    public interface Callback {
    }
}
