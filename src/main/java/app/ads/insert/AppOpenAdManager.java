/*
 * Holds one MAX app-open ad and the flags that describe it, and passes its load, show, click and
 * failure events on to the splash screen. getInstance hands out one shared manager, and callers
 * set callback before calling loadAd. loadAd returns early if the daily limit is reached, the
 * AppLovin SDK is not initialized, a request is in flight, or isEffective still accepts the cached
 * ad. The listener callbacks update the public flags and then reach SplashActivity through
 * callback and its controller's callback.
 */
package app.ads.insert;

import app.media.scan.SettingsStore;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;
import app.util.log.DebugLog;
import app.firebase.config.RemoteConfigManager;
import app.splash.SplashAdCallback;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.screen.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class AppOpenAdManager {

    /**
     * Set true in onAdLoaded and cleared on load failure or display failure; it is one of the
     * conditions isEffective requires.
     */
    public boolean isAdLoadedSuccess = false;
    /**
     * True from the moment appOpenAd.loadAd() is called until onAdLoaded or onAdLoadFailed; while
     * true, loadAd returns without starting a second request.
     */
    public boolean isLoading = false;

    /**
     * Set true when the ad is displayed or fails to display, and reset to false on a new load;
     * while true, isEffective rejects the ad so a shown ad is never offered again.
     */
    public boolean isShowAd = false;

    /**
     * Once set in onAdClicked it is never reset here, so the global click counter rises at most
     * once for the life of the shared manager.
     */
    public boolean clicked = false;

    public MaxAppOpenAd appOpenAd;

    /**
     * True between onAdDisplayed and either onAdHidden or onAdDisplayFailed.
     */
    public boolean isShowing;

    /**
     * Millisecond time of the last load request, not of its success; zero until the first request,
     * which makes isEffective's age check fail.
     */
    public long loadTime = 0;

    /**
     * Holds at most one manager, stored under "cache_key" by getInstance.
     */
    public static Map<String,AppOpenAdManager> cache;
    public Context context;
    /**
     * Reassigned on every getInstance call, so it always points to the cached manager.
     */
    public static AppOpenAdManager instance;

    static {
        cache = new HashMap<>();
    }

    /**
     * Only stores the context; no ad object exists until loadAd runs.
     */
    public AppOpenAdManager(Context context){
        this.context = context;
    }

    /**
     * This always returns the object stored under one fixed key; it takes the caller's context,
     * so the next ad object is built for the latest caller.
     */
    public static AppOpenAdManager getInstance(Context context){
        instance = cache.get( "cache_key");
        if( instance ==null){
            instance = new AppOpenAdManager(context);
            cache.put("cache_key",instance);
        }
        instance.context = context;
        return instance;
    }

    /**
     * 加载开屏广告
     */
    public void loadAd() {
        DebugLog.info("MAXOpenAdPresente", "start loadAd;;;");

        // Both checks use LitePal's application context rather than the stored context, and the
        // log recomputes them to show which one failed.
        if (!AdUtils.isWithinDailyInsertLimit() || !AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized()) {
            DebugLog.info("MAXOpenAdPresente", "MAXOpenAdPresente loadAd isAdLimitedNumbe or isInitialized is  false " +
                    "isAdLimitedNumbe = " + AdUtils.isWithinDailyInsertLimit() + " AppLovinSdk isInitialized = " + AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized());
            return;
        }
        boolean isHasEffect = isEffective();

        // Keeps a ready, unexpired, unshown ad from being replaced and prevents overlapping
        // requests.
        if (isLoading||isHasEffect) {
            DebugLog.info("MAXOpenAdPresente", "loadAd =  isLoading = " + isLoading + " isHasEffect = "+isHasEffect);
            return;
        }
        // Logged only after every guard has passed, so it counts requests that are actually sent.
        AdUtils.logEventWithAttribution("ad_real_open_load", new Bundle());

        /**
         * 缓存成功后的有效时间
         */
        long ex_time = (long) 60 * 1000 * RemoteConfigManager.getInstance().getAdCacheTime().getCache_time();

        // ex_time converts the remote cache time from minutes to milliseconds, computed in long
        // because the cast applies to 60; a cache_time of 30 gives 1,800,000. These two events
        // only record why an existing ad is being replaced, too old or not ready, and neither
        // stops the reload.
        if (appOpenAd != null && System.currentTimeMillis() - this.loadTime > ex_time) {
            StringUtils.logEvent("ad_real_open_load_again_timeout");
        }

        if (appOpenAd != null && !appOpenAd.isReady()) {
            StringUtils.logEvent("ad_real_open_load_again_isReady_false");
        }
        // The age window starts at request time, so a slow load uses up part of the cache period.
        this.loadTime = System.currentTimeMillis();
        // Each request builds a fresh ad object with the current context and attaches both
        // listeners before loading.
        appOpenAd = new MaxAppOpenAd("YOUR_MAX_AD_UNIT_ID",context);
        // Passes each paid impression's format, revenue, network and unit id to two separate
        // reporting helpers.
        appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                String format = ad.getFormat().getLabel();
                double revenue = ad.getRevenue();
                String networkName = ad.getNetworkName();
                String adUnitId = ad.getAdUnitId();
                ad.getRevenuePrecision();
                AdUtils.logMaxAdRevenue(ad,format,revenue,networkName,adUnitId);
                AdUtils.reportAdRevenue(ad.getFormat().getLabel(),ad.getRevenue(),ad.getNetworkName());
            }
        });
        // In every callback below, a non-null callback is cast to
        // SplashAdController.SplashAdListener and its controller's callback to SplashAdCallback,
        // so another Listener type would throw ClassCastException.
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                DebugLog.info("MAXOpenAdPresente", " MaxAppOpenAd onAdLoaded");

                AdUtils.logEventWithAttribution("ad_real_open_load_succes", new Bundle());
                isLoading = false;
                isAdLoadedSuccess = true;
                // Clearing isShowAd together with setting the loaded flag lets isEffective accept
                // this new ad.
                isShowAd = false;

                if (callback != null) {
                    SplashAdController.SplashAdListener splashAdListener = (SplashAdController.SplashAdListener) callback;
                    SplashAdController.Callback adEventCallback = splashAdListener.controller.callback;
                    if (adEventCallback != null) {
                        SplashAdCallback splashAdCallback = (SplashAdCallback) adEventCallback;
                        // A splash screen that is waiting moves on toward showing the ad, and its
                        // rocket animation is sped up to 15 times normal so it finishes quickly.
                        SplashActivity.animateSplashThen(splashAdCallback.activity, "show_ads");
                        LottieAnimationView splashRockets = splashAdCallback.activity.splash_rockets;
                        if (splashRockets != null) {
                            splashRockets.setSpeed(15.0f);
                        }
                    }
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                DebugLog.info("MAXOpenAdPresente", " MaxAppOpenAd onAdLoadFailed");
                // Clearing both flags lets the next loadAd retry; the splash then gives up on the
                // ad and animates on to the main screen.
                isAdLoadedSuccess = false;
                isLoading = false;
                StringUtils.logEvent("ad_real_open_load_failed");

                if (callback != null) {
                    SplashAdController.SplashAdListener splashAdListener = (SplashAdController.SplashAdListener) callback;
                    SplashAdController.Callback adEventCallback = splashAdListener.controller.callback;
                    if (adEventCallback != null) {
                        SplashActivity activity = ((SplashAdCallback) adEventCallback).activity;
                        activity.adShown = false;

                        activity.animateSplashThen("jump_To_MainActivity");
                        LottieAnimationView splashRockets = activity.splash_rockets;
                        if (splashRockets != null) {
                            splashRockets.setSpeed(15.0f);
                        }
                    }
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                DebugLog.info("MAXOpenAdPresente", " MaxAppOpenAd onAdDisplayed");

                // The impression event is logged only for these three exact network names.
                if ("Google Ad Manager".equals(maxAd.getNetworkName()) ||
                        "Google Ad Manager Native".equals(maxAd.getNetworkName()) ||
                        "Google AdMob Native".equals(maxAd.getNetworkName())) {

                    StringUtils.logEvent("ad_real_open_impress_adx");
                }
                CleanMasterApp.skipNextStart = true;
                isShowing = true;
                // Marking the ad as shown right away makes isEffective reject it from this point
                // on.
                isShowAd = true;

                if (callback != null) {
                    SplashAdController.SplashAdListener splashAdListener = (SplashAdController.SplashAdListener) callback;

                    boolean firstStartAdOpen = RemoteConfigManager.getInstance().isFirstStartAdOpen();
                    // The first-impression event needs both the remote flag and the stored splash
                    // setting to be true.
                    if (firstStartAdOpen && SettingsStore.isSplashAdFirst()) {
                        StringUtils.logEvent("ad_real_open_impress_first");
                    }

                    SplashAdController.Callback adEventCallback = splashAdListener.controller.callback;
                    if (adEventCallback != null) {
                        ((SplashAdCallback) adEventCallback).onInterstitialImpression(maxAd);
                    }
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                DebugLog.info("MAXOpenAdPresente", " MaxAppOpenAd onAdHidden");
                isShowing = false;
                // Releasing and clearing the ad makes isEffective false, so the next loadAd passes
                // the guard and requests a new one.
                if (appOpenAd != null) {
                    appOpenAd.destroy();
                }
                appOpenAd = null;

                if (callback != null) {
                    SplashAdController.SplashAdListener splashAdListener = (SplashAdController.SplashAdListener) callback;
                    SplashAdController.Callback adEventCallback = splashAdListener.controller.callback;
                    if (adEventCallback != null) {
                        ((SplashAdCallback) adEventCallback).scheduleMainActivity();
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                DebugLog.info("MAXOpenAdPresente", " MaxAppOpenAd onAdClicked");

                // The click event uses the same three network names as the impression event.
                if ("Google Ad Manager".equals(maxAd.getNetworkName()) ||
                        "Google Ad Manager Native".equals(maxAd.getNetworkName()) ||
                        "Google AdMob Native".equals(maxAd.getNetworkName())) {
                    StringUtils.logEvent("ad_real_open_click");
                }
                CleanMasterApp.skipNextStart = true;

                // Only the first click on this manager increments the stored click count.
                if (!clicked) {
                    clicked = true;
                    int count_ad_click = SettingsStore.getAdIsClickNumber();
                    count_ad_click++;
                    SettingsStore.setAdIsClickNumber(count_ad_click);
                }
                // A separate per-group counter under "insert_unitid" counts clicks only from the
                // AdMob and Facebook networks.
                if ("Google AdMob".equals(maxAd.getNetworkName()) || "Facebook".equals(maxAd.getNetworkName())) {
                    String groupid = "insert_unitid";
                    int total = SettingsStore.getAdsClickNumber(groupid);
                    total++;
                    SettingsStore.setAdsClickNumber(total, groupid);
                }

                if (callback != null) {
                    SplashAdController.SplashAdListener splashAdListener = (SplashAdController.SplashAdListener) callback;
                    SplashAdController.Callback adEventCallback = splashAdListener.controller.callback;
                    if (adEventCallback != null) {
                        ((SplashAdCallback) adEventCallback).onInterstitialClicked(maxAd);
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                DebugLog.info("MAXOpenAdPresente", " MaxAppOpenAd onAdDisplayFailed");
                // The error code is always sent as text, and the network name only when it is
                // non-empty; the same bundle is reused for the AdMob and Facebook variants.
                Bundle bundle = new Bundle();
                bundle.putString("error_cod", maxError.getCode()+"");
                if (!TextUtils.isEmpty(maxAd.getNetworkName())) {
                    bundle.putString("error_network_name", maxAd.getNetworkName() + "");
                }
                AdUtils.logEventWithAttribution("ad_real_open_show_failed", bundle);
                if (maxAd.getNetworkName().equals("Google AdMob")) {
                    AdUtils.logEventWithAttribution("ad_real_open_show_failed_amb", bundle);
                } else if (maxAd.getNetworkName().equals("Facebook")) {
                    AdUtils.logEventWithAttribution("ad_real_open_show_failed_fb", bundle);
                }
                isShowing = false;
                // Marking the ad as shown and clearing it makes isEffective false, so the next
                // loadAd sends a new request.
                isShowAd = true;
                isAdLoadedSuccess = false;
                appOpenAd = null;
                if (callback != null) {
                    SplashAdController.SplashAdListener splashAdListener = (SplashAdController.SplashAdListener) callback;
                    SplashAdController.Callback adEventCallback = splashAdListener.controller.callback;
                    if (adEventCallback != null) {
                        SplashActivity activity = ((SplashAdCallback) adEventCallback).activity;
                        activity.adShown = false;

                        // Goes straight to the main screen, without the splash animation used when
                        // loading fails.
                        SplashActivity.jumpToMain(activity);
                    }
                }
            }
        });
        appOpenAd.loadAd();
        isLoading = true;
    }

    /**
     * Typed as an empty interface, yet every listener callback casts it to
     * SplashAdController.SplashAdListener; when it is null, events only update the flags.
     */
    public Listener callback;

    /**
     * 广告是否有效
     */
    public boolean isEffective() {

        /**
         * 缓存成功后的有效时间
         */
        long ex_time = (long) 60 * 1000 * RemoteConfigManager.getInstance().getAdCacheTime().getCache_time();


        // Example with a cache_time of 30: a request made 10 minutes ago gives 600,000 <
        // 1,800,000, which is true; after 31 minutes it is false.
        boolean isLoadAdTime = (System.currentTimeMillis() - this.loadTime) < ex_time;
        // All five conditions must hold; a cleared appOpenAd or an SDK object that is not ready
        // rejects the ad even inside the time window.
        boolean isEffectiveAd = this.isAdLoadedSuccess && isLoadAdTime && !isShowAd && appOpenAd != null && appOpenAd.isReady();
        if (isEffectiveAd) {
            DebugLog.info("MAXOpenAdPresente", "ads is effective ");
            return true;
        }
        // The failure log reports the loaded, shown and time flags but not whether the ad was
        // ready.
        DebugLog.info("MAXOpenAdPresente", "ads is failure isAdLoadedSuccess = " + this.isAdLoadedSuccess + " isShowAd = " + isShowAd + " " +
                "cacheTime = " + isLoadAdTime);
        return false;
    }

    /**
     * Declares no methods and serves only as the type of callback.
     */
    public interface Listener {
    }
}
