/*
 * Shows a splash-screen ad, either an interstitial from a shared InsertAdCache or an app-open ad
 * from AppOpenAdManager, and moves the splash activity along depending on the result. Each prepare
 * method takes the shared ad source for this activity and installs a listener that forwards ad
 * events to the splash activity held by callback. It then either starts a load or, if an ad is
 * already usable, runs the "show_ads" splash animation at once. That immediate path runs only when
 * callback is set before the prepare call. If callback is null at that point, a ready ad is left
 * unshown.
 */
package app.ads.insert;

import android.os.Bundle;
import android.app.Activity;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.fennozo.clean.screen.splash.SplashActivity;

import app.firebase.config.RemoteConfigManager;
import app.util.log.DebugLog;
import app.media.scan.SettingsStore;
import app.splash.SplashAdCallback;
import app.ads.core.util.AdUtils;

/**
 * Drives the splash-screen interstitial and app-open ads. Every listener event is dropped while
 * callback is null, and a non-null callback must be a SplashAdCallback or the casts throw.
 */
public class SplashAdController {

    public InsertAdCache interstitialAd;
    public AppOpenAdManager appOpenAdManager;
    public Activity activity;
    public boolean isFirstStart = false;
    /**
     * Starts at 3 but is always overwritten by the constructor: 1 on a first start, 3 otherwise.
     */
    public int priority = 3;
    public Callback callback;

    public SplashAdController(Activity activity, boolean firstStart) {
        this.activity = activity;
        this.isFirstStart = firstStart;
        if (isFirstStart) {
            priority = 1;
        } else  {
            priority = 3;
        }

    }


    public final void prepareInterstitial() {
        // Assigning listener replaces any listener already set on the instance that getInstance
        // returns for this activity and unit id.
        interstitialAd = InsertAdCache.getInstance(activity, AdUtils.getOpenInterstitialUnitId());
        interstitialAd.listener = new InsertAdCache.AdListener() {
            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The first-impression event is logged only when both the remote-config flag and
                // the stored splash setting are true. If either is false, the event is skipped but
                // the impression is still forwarded.
                if (RemoteConfigManager.getInstance().isFirstStartAdOpen() && SettingsStore.isSplashAdFirst()) {
                    AdUtils.logEventWithAttribution("ad_full_impress_first", new Bundle());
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
                    // A freshly loaded ad takes the same "show_ads" animation path as a cached
                    // one, but the rockets run at speed 15 instead of 2.
                    SplashActivity.animateSplashThen(splashCallback.activity, "show_ads");
                    LottieAnimationView splashRockets = splashCallback.activity.splash_rockets;
                    if (splashRockets != null) {
                        splashRockets.setSpeed(15.0F);
                    }
                }
            }

            // A failed load does not navigate here. It clears adShown and runs the jump step after
            // the animation, while a display failure calls jumpToMain at once.
            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                if (callback != null) {
                    SplashActivity splashActivity = ((SplashAdCallback) callback).activity;
                    // Clearing adShown before the animation means the "jump_To_MainActivity" step
                    // runs with the activity marked as having shown no ad.
                    splashActivity.adShown = false;
                    splashActivity.animateSplashThen("jump_To_MainActivity");
                    LottieAnimationView splashRockets = splashActivity.splash_rockets;
                    if (splashRockets != null) {
                        splashRockets.setSpeed(15.0F);
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (callback != null) {
                    SplashActivity splashActivity = ((SplashAdCallback) callback).activity;
                    splashActivity.adShown = false;
                    // A display failure skips the splash animation, so navigation happens without
                    // the rocket speed-up used on the other paths.
                    SplashActivity.jumpToMain(splashActivity);
                }
            }
        };
        // isAdEffective is called twice, once for the log and once for the branch, so the two
        // results could differ if the cache changes in between.
        DebugLog.info("InsertAdsCache", "isHasEffect = " + interstitialAd.isAdEffective());
        if (!interstitialAd.isAdEffective()) {
            // Starts a load when no usable ad is cached. The load outcome then arrives through the
            // listener's onAdLoaded or onAdLoadFailed, not through this method.
            InsertAdCache.getInstance(activity, AdUtils.getOpenInterstitialUnitId()).loadAd();
        } else if (callback != null) {
            // A cached ad is already available: show it right away
            SplashAdCallback splashCallback = (SplashAdCallback) callback;
            SplashActivity.animateSplashThen(splashCallback.activity, "show_ads");
            LottieAnimationView splashRockets = splashCallback.activity.splash_rockets;
            if (splashRockets != null) {
                splashRockets.setSpeed(2.0F);
            }
        }
    }

    /**
     * Same flow as prepareInterstitial for the app-open ad. AppOpenAdManager's own listener
     * reaches the splash screen through the SplashAdListener set here.
     */
    public final void prepareAppOpenAd() {
        appOpenAdManager = AppOpenAdManager.getInstance(activity);
        // The listener holds this controller rather than a copy of callback, so it reads callback
        // at event time. A callback assigned after this call is still reached.
        appOpenAdManager.callback = new SplashAdListener(this);
        DebugLog.info("InsertAdsCache", "isHasEffect = " + appOpenAdManager.isEffective());
        if (!appOpenAdManager.isEffective()) {
            AppOpenAdManager.getInstance(activity).loadAd();
        } else if (callback != null) {
            // A cached ad is already available: show it right away
            SplashAdCallback splashCallback = (SplashAdCallback) callback;
            SplashActivity.animateSplashThen(splashCallback.activity, "show_ads");
            LottieAnimationView splashRockets = splashCallback.activity.splash_rockets;
            if (splashRockets != null) {
                splashRockets.setSpeed(2.0F);
            }
        }
    }


    /**
     * Has no members. Every use casts it to SplashAdCallback, so that is the only implementation
     * that works here.
     */
    public interface Callback {
    }

    /**
     * App-open ad listener of one controller: AppOpenAdManager reaches the splash screen through
     * controller.callback.
     */
    public static class SplashAdListener implements AppOpenAdManager.Listener {
        /**
         * Every path from the app-open manager to the splash screen reads controller.callback
         * through this reference.
         */
        public final SplashAdController controller;

        public SplashAdListener(SplashAdController controller) {
            this.controller = controller;
        }
    }
}
