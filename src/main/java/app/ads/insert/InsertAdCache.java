/*
 * Keeps one interstitial ad per ad unit ID in a static map and moves it through load, show and
 * teardown around a single MaxInterstitialAd. getInstance fetches or creates the entry and rebinds
 * it to the caller's activity. loadAd checks the daily limit and SDK state, builds a fresh ad and
 * wires SDK callbacks that update the shared flags isLoading, isAdLoadedSuccess, isShowAd and
 * isShowing. isAdEffective combines those flags with a remote-config cache time, and loadAd,
 * showAd and destroy all act on that result. The expected order is loadAd, wait for onAdLoaded,
 * then showAd, and destroy when the screen closes; each successful load also refreshes three
 * per-network switches read from Firebase Remote Config.
 */
package app.ads.insert;

import app.ads.core.util.AdUtils;
import app.firebase.config.RemoteConfigManager;
import app.media.scan.SettingsStore;
import app.util.log.DebugLog;
import app.util.common.text.StringUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.firebase.bean.InserShieldingBean;
import com.fennozo.clean.firebase.bean.InsertAdBetweenBean;
import com.fennozo.clean.firebase.bean.ShowToastSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.LitePalApplication;

/**
 * 插屏广告类
 */
public class InsertAdCache {
    /**
     * Activity handed to the MaxInterstitialAd constructor on each load; getInstance replaces it
     * on every call and destroy clears it only on full teardown.
     */
    public Activity activity;
    /**
     * Current SDK ad object; replaced on every load that passes the guards, and set to null after
     * a failed display, after the ad is hidden, or on teardown.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Ad unit ID of this entry; it is the map key, the ID given to the SDK, and is compared with
     * the AdUtils unit IDs to pick event names.
     */
    public String adPosition = "";
    /**
     * Set true by onAdLoaded and false by a load failure or a display failure; showAd refuses to
     * show while it is false.
     */
    public boolean isAdLoadedSuccess = false;
    /**
     * True from the loadAd request until onAdLoaded or onAdLoadFailed; loadAd refuses to start a
     * second load and destroy refuses to tear down while it is set.
     */
    public boolean isLoading = false;
    /**
     * Reset to false by each successful load and set true once the ad displays or fails to
     * display, so an ad that reached the screen never counts as effective again.
     */
    public boolean isShowAd = false;
    /**
     * True only between onAdDisplayed and either onAdHidden or a display failure.
     */
    public boolean isShowing = false;
    /**
     * Recomputed by wheatherOpen on each successful load; this class only records it for callers.
     */
    public boolean isNetworkOpen = false;//是否屏蔽此第三方广告
    /**
     * Recomputed by openByProbability on each successful load; this class only records it for
     * callers.
     */
    public boolean canShowByProbability = true;//是否通过显示概率
    /**
     * This class sets it but never clears it, so on this instance only the first click bumps the
     * click counter and reaches the listener.
     */
    public boolean isClicked = false;//是否已经点击过


    /**
     * Wall-clock milliseconds when the latest load request started; isAdEffective measures cache
     * age from this, so a slow load uses up part of the cache window.
     */
    public long lastLoadTime = 0;
    /**
     * Entries keyed by ad unit ID; an entry leaves the map only when destroy reaches full
     * teardown, after which getInstance builds a new one with fresh flags.
     */
    public static Map<String, InsertAdCache> instances = new HashMap<>();

    /**
     * 单例模式
     */
    public static InsertAdCache instance;


    /**
     * 监听事件
     */
    public interface AdListener {

        /**
         * Called after the per-network switches and load flags for this ad are set.
         */
        void onAdLoaded(MaxAd ad);

        /**
         * Called after isLoading and isAdLoadedSuccess are cleared, so calling loadAd from here
         * starts a new attempt.
         */
        void onAdLoadFailed(String adUnitId, MaxError error);

        /**
         * Called after isShowAd is set true and before the optional toast appears.
         */
        void onAdDisplayed(MaxAd ad);

        /**
         * Called after interstitialAd is dropped, so another show needs a new loadAd first.
         */
        void onAdDisplayFailed(MaxAd ad, MaxError error);

        /**
         * Called after the shown ad is destroyed and interstitialAd is null.
         */
        void onAdHidden(MaxAd ad);

        /**
         * Reached only for the first click this instance sees.
         */
        void onAdClicked(MaxAd ad);

    }

    /**
     * Listener of the screen currently using this entry; destroy always clears it, even when it
     * keeps the ad, so later callbacks reach no closed screen.
     */
    public AdListener listener;

    /**
     * 构造方法
     */
    public InsertAdCache(Activity activity, String adPosition) {
        this.activity = activity;
        this.adPosition = adPosition;
    }

    /**
     * 单例模式
     */
    public static InsertAdCache getInstance(Activity context, String adPosition) {
        //如果不存在，新建一个
        instance = instances.get(adPosition);
        // Later calls for the same adPosition reuse the entry and take the activity passed in, so
        // the next ad is built for the latest screen.
        if (instance == null) {
            instance = new InsertAdCache(context, adPosition);
            instances.put(adPosition, instance);
        }
        instance.activity = context;
        // The static instance field now refers to the entry most recently returned, whichever unit
        // it belongs to.
        return instance;
    }

    /**
     * 销毁广告实例
     */
    public void destroy() {
        // Only used in the log line; the guard below evaluates isAdEffective again.
        boolean isHasEffect = isAdEffective();
        // Teardown is skipped while an ad is loaded but not yet shown, while a load is in flight,
        // or while a cached ad is still valid, so in those states destroy only drops the closing
        // screen's listener. After onAdHidden, isShowAd stays true and this guard lets teardown
        // proceed.
        if ((isAdLoadedSuccess && !isShowAd)
                || isLoading || isAdEffective()) {
            DebugLog.info("InsertAdsCache", "onDestroy isAdLoadedSuccess = " + isAdLoadedSuccess
                    + " isShowAd = " + isShowAd + " isLoading = " + isLoading + " isHasEffect = " + isHasEffect);
            listener = null;
            return;
        }
        DebugLog.info("InsertAdsCache", "onDestroy successful");
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        activity = null;
        listener = null;
        // Clears the static field whichever unit it points to, and removing the map entry makes
        // the next getInstance for this unit start from reset flags.
        instance = null;
        isShowing = false;
        instances.remove(adPosition);
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        DebugLog.info("InsertAdsCache", "start loadAd;;;");
        // Two gates run first, the daily interstitial limit and an initialized AppLovin SDK; if
        // either fails, no flag changes and nothing is requested.
        if (!AdUtils.isWithinDailyInsertLimit() || !AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized()) {
            DebugLog.info("InsertAdsCache", "loadAd isAdLimitedNumbe or isInitialized is  false " +
                    "isAdLimitedNumbe = " + AdUtils.isWithinDailyInsertLimit() +
                    " AppLovinSdk isInitialized = " + (AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized()));
            // Only the insert unit logs which gate failed, and both events fire if both gates
            // failed.
            if (adPosition.equals(AdUtils.getInsertUnitId())) {
                if (!AdUtils.isWithinDailyInsertLimit()) {
                    StringUtils.logEvent("ad_complete_full_click_number_false");
                }
                if (!AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized()) {
                    StringUtils.logEvent("ad_complete_full_click_Initialized_false");
                }

            }
            return;
        }
        boolean isHasEffect = isAdEffective();
        // A still-valid cached ad or a load in flight means there is nothing to do, so repeated
        // calls never start parallel loads.
        if (isHasEffect || isLoading) {
            DebugLog.info("InsertAdsCache", "loadAd =  isLoading = " + isLoading + " isHasEffect = " + isHasEffect);
            return;
        }

        if (adPosition.equals(AdUtils.getInsertUnitId())) {
            StringUtils.logEvent("ad_complete_full_load");

        } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
            StringUtils.logEvent("ad_open_load");

        }

        // Remote config gives the cache time in minutes; 30 becomes 30 * 60 * 1000 = 1,800,000 ms,
        // with the long literals keeping the product in long arithmetic.
        long adCacheTime = RemoteConfigManager.getInstance().getAdCacheTime().getCache_time() * 60L * 1000L;
        // This block and the next only log why an existing ad is being replaced, because it
        // expired or is not ready; the new ad below is built either way.
        if (interstitialAd != null) {
            if (System.currentTimeMillis() - lastLoadTime > adCacheTime) {
                if (adPosition.equals(AdUtils.getInsertUnitId())) {
                    StringUtils.logEvent("ad_complete_full_load_again_timeout");

                } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                    StringUtils.logEvent("ad_open_load_again_timeout");

                }

            }
        }
        if (interstitialAd != null) {
            if (!interstitialAd.isReady()) {
                if (adPosition.equals(AdUtils.getInsertUnitId())) {
                    StringUtils.logEvent("ad_complete_full_load_again_isReady_false");

                } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                    StringUtils.logEvent("ad_open_load_again_isReady_false");

                }

            }
        }


        DebugLog.info("InsertAdsCache", "start loadAd  successful;;;");
        // Stamped before the request is sent, so the cache window counts from load start.
        lastLoadTime = System.currentTimeMillis();

        // Each load builds a new ad object bound to the current activity; both listeners must be
        // attached before the loadAd call at the end.
        interstitialAd = new MaxInterstitialAd(adPosition, activity);
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                {
                    // Every paid impression is reported to both logMaxAdRevenue and reportAdRevenue.
                    AdUtils.logMaxAdRevenue(ad, ad.getFormat().getLabel(), ad.getRevenue(), ad.getNetworkName(), ad.getAdUnitId());
                    AdUtils.reportAdRevenue(ad.getFormat().getLabel(), ad.getRevenue(), ad.getNetworkName());

                }
            }
        });
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (adPosition.equals(AdUtils.getInsertUnitId())) {
                    StringUtils.logEvent("ad_complete_full_load_succes");

                } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                    StringUtils.logEvent("ad_open_load_succes");

                }

                DebugLog.info("InsertAdsCache", "onAdLoaded::");
                isLoading = false;
                String mFBId = ad.getAdUnitId();
                // The three remote-config checks run before isAdLoadedSuccess is set and the
                // listener is told, so the listener sees switch values for this ad's network.
                wheatherOpen(ad);
                wheatherToast(ad);
                openByProbability(ad);


                isAdLoadedSuccess = true;
                // Resetting isShowAd lets isAdEffective report the new ad as usable.
                isShowAd = false;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }

            }


            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (adPosition.equals(AdUtils.getInsertUnitId())) {
                    StringUtils.logEvent("ad_complete_full_load_failed");

                } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                    StringUtils.logEvent("ad_open_load_failed");

                }

                DebugLog.info("InsertAdsCache", "onAdLoadFailed::");
                String message = error.getMessage();
                int code = error.getCode();
                // Clearing both flags lets the next loadAd proceed and lets destroy tear down.
                isAdLoadedSuccess = false;
                isLoading = false;
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                // The app-wide skipNextStart flag is set both on display and on click.
                CleanMasterApp.skipNextStart = true;
                isShowing = true;
                DebugLog.info("InsertAdsCache", "onAdDisplayed::");


                if (adPosition.equals(AdUtils.getInsertUnitId())) {
                    long currentTime = System.currentTimeMillis();
                    // Only displays on the insert unit store their time in settings, under
                    // show_insert_ad_time.
                    StringUtils.putLong(SettingsStore.prefs, "show_insert_ad_time", currentTime);
                }

                // Impressions from three listed network names also get separate events, named for
                // the open unit or otherwise the complete unit.
                if ("Google Ad Manager".equals(ad.getNetworkName()) || "Google Ad Manager Native".equals(ad.getNetworkName()) || "Google AdMob Native".equals(ad.getNetworkName())) {
                    if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                        StringUtils.logEvent("ad_open_full_impress_adx");
                    } else {
                        StringUtils.logEvent("ad_complete_full_impress_adx");
                    }
                }
                // From here isAdEffective returns false and destroy's loaded-but-unshown guard no
                // longer holds.
                isShowAd = true;

                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }

                // isToastEnabled was set by wheatherToast when this ad loaded.
                if (isToastEnabled) {
                    Toast.makeText(LitePalApplication.getContext(), R.string.toast_insert_tips, Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onAdDisplayFailed(final MaxAd ad, MaxError error) {
                isShowing = false;
                // The error code and, when present, the network name go into one Bundle shared by
                // every failure event below.
                Bundle params = new Bundle();
                params.putString("error_cod", error.getCode() + "");
                if (!TextUtils.isEmpty(ad.getNetworkName())) {
                    params.putString("error_network_name", ad.getNetworkName() + "");
                }

                if (adPosition.equals(AdUtils.getInsertUnitId())) {
                    AdUtils.logEventWithAttribution("ad_complete_full_show_failed", params);
                    // Only two network names get an extra per-network event; others log just the
                    // general failure.
                    if (ad.getNetworkName().equals("Google AdMob")) {
                        AdUtils.logEventWithAttribution("ad_complete_full_show_failed_amb", params);
                    } else if (ad.getNetworkName().equals("Facebook")) {
                        AdUtils.logEventWithAttribution("ad_complete_full_show_failed_fb", params);
                    }
                } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                    AdUtils.logEventWithAttribution("ad_open_show_failed", params);
                    if (ad.getNetworkName().equals("Google AdMob")) {
                        AdUtils.logEventWithAttribution("ad_open_show_failed_amb", params);
                    } else if (ad.getNetworkName().equals("Facebook")) {
                        AdUtils.logEventWithAttribution("ad_open_show_failed_fb", params);
                    }
                }
                DebugLog.info("InsertAdsCache", "onAdDisplayFailed::");
                // With isShowAd true, isAdLoadedSuccess false and no ad object, isAdEffective and
                // showAd both return false until the next load.
                isShowAd = true;
                isAdLoadedSuccess = false;
                interstitialAd = null;
                String message = error.getMessage();
                int code = error.getCode();
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                DebugLog.info("InsertAdsCache", "onAdHidden::");
                isShowing = false;
                // isShowAd and isAdLoadedSuccess are left unchanged here. Since isShowAd is true,
                // isAdEffective stays false until a new load finishes. The closed ad is released.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = null;
                if (listener != null) {
                    listener.onAdHidden(ad);
                }

            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                DebugLog.info("InsertAdsCache", "onAdClicked::");


                // Same three-network split as on display, but for click events.
                if ("Google Ad Manager".equals(ad.getNetworkName()) || "Google Ad Manager Native".equals(ad.getNetworkName()) || "Google AdMob Native".equals(ad.getNetworkName())) {
                    if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                        StringUtils.logEvent("ad_open_full_click_adx");
                    } else {
                        StringUtils.logEvent("ad_complete_full_click_adx");
                    }
                }

                CleanMasterApp.skipNextStart = true;
                if (!isClicked) {
                    isClicked = true;
                    SettingsStore.setAdIsClickNumber(SettingsStore.getAdIsClickNumber() + 1);
                    if (listener != null) {
                        listener.onAdClicked(ad);
                    }

                }
                // 判断 广告点击后跳转的网络
                if ("Google AdMob".equals(ad.getNetworkName()) || "Facebook".equals(ad.getNetworkName())) {
                    // Clicks from two network names also add to a separate counter under
                    // insert_unitid, on every click rather than only the first.
                    int number = SettingsStore.getAdsClickNumber("insert_unitid") + 1;
                    SettingsStore.setAdsClickNumber(number, "insert_unitid");
                }

            }


        });
        //Max 广告加载
        interstitialAd.loadAd();
        // Set after the request is sent; onAdLoaded or onAdLoadFailed clears it.
        isLoading = true;
    }

    /**
     * 判断广告是否有效
     * <p>
     * 1.广告是否加载成功
     * 2.广告是否已经显示过
     * 3.广告是否在过期时间内
     */
    public boolean isAdEffective() {
        // Same minutes-to-milliseconds conversion as loadAd; with 60 minutes the limit is
        // 3,600,000 ms, so an ad whose load began 59 minutes ago passes and one from 61 minutes
        // ago fails.
        long adCacheTime = RemoteConfigManager.getInstance().getAdCacheTime().getCache_time() * 60L * 1000L;
        // 判断是否加载成功，广告是否显示过 且时间是否在期限内
        if (isAdLoadedSuccess && System.currentTimeMillis() - lastLoadTime < adCacheTime && !isShowAd
                && interstitialAd != null && interstitialAd.isReady()) {
            DebugLog.info("InsertAdsCache", "ads is effective ");
            return true;
        }
        DebugLog.info("InsertAdsCache", "ads is failure isAdLoadedSuccess = " + isAdLoadedSuccess + " isShowAd = " + isShowAd + " cacheTime = " + (System.currentTimeMillis() - lastLoadTime < adCacheTime));

        return false;
    }

    /**
     * 展示广告
     */
    public boolean showAd(String placement) {
        // Null is checked first so the isReady calls in the next branch never run on a null
        // object.
        if (interstitialAd == null) {
            if (adPosition.equals(AdUtils.getInsertUnitId())) {
                StringUtils.logEvent("ad_complete_full_showad_false_interAd_null");

            } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                StringUtils.logEvent("ad_open_full_showad_false_interAd_null");

            }
            return false;
        }
        // A missing load, missing object or SDK not ready each block the show; for the two known
        // units each failing reason is logged separately.
        if (!isAdLoadedSuccess || interstitialAd == null || !interstitialAd.isReady()) {

            if (adPosition.equals(AdUtils.getInsertUnitId())) {
                StringUtils.logEvent("ad_complete_full_showad_false");
                if (!isAdLoadedSuccess) {
                    StringUtils.logEvent("ad_complete_full_showad_false_isAdLoadedSuccess");

                }

                if (!interstitialAd.isReady()) {
                    StringUtils.logEvent("ad_complete_full_showad_false_isReady");

                }

            } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
                StringUtils.logEvent("ad_open_full_showad_false");
                if (!isAdLoadedSuccess) {
                    StringUtils.logEvent("ad_open_full_showad_false_isAdLoadedSuccess");

                }

                if (!interstitialAd.isReady()) {
                    StringUtils.logEvent("ad_open_full_showad_false_isReady");

                }
            }


            return false;
        }
        if (adPosition.equals(AdUtils.getInsertUnitId())) {
            StringUtils.logEvent("ad_complete_full_load_succes_show");

        } else if (adPosition.equals(AdUtils.getOpenInterstitialUnitId())) {
            StringUtils.logEvent("ad_open_load_succes_show");

        }

        // An empty or null placement uses the no-argument show. Returning true only means the show
        // was requested; the outcome arrives through onAdDisplayed or onAdDisplayFailed.
        if (TextUtils.isEmpty(placement)) {
            interstitialAd.showAd();
        } else {
            interstitialAd.showAd(placement);
        }
        return true;

    }

    /**
     * 判断广告平台是否关闭（结合 RemoteConfig 页面后台进行判断处理）
     *
     * @param ad
     */
    private void wheatherOpen(final MaxAd ad) {

        final String network_name = ad.getNetworkName();
        Log.i("FBUtils", "networkName = " + network_name);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // The config value is a JSON array of per-network entries, parsed with Gson into
        // InsertAdBetweenBean items.
        String notify_param = remoteConfig.getString(RemoteConfigManager.getInstance().insertAdBetweenKey);

        List<InsertAdBetweenBean> listData = null;
        // An empty value, a JSON null or a parse exception all give an empty list, so the loop
        // below never sees null.
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(notify_param)) {
                listData = gson.fromJson(notify_param, new TypeToken<List<InsertAdBetweenBean>>() {
                }.getType());
                if (listData == null) {
                    listData = new ArrayList<>();
                }
            } else {
                listData = new ArrayList<>();
            }
        } catch (Exception e) {
            listData = new ArrayList<>();
        }
        DebugLog.info("FBUtils", "notify_param = " + notify_param);
        DebugLog.info("FBUtils", "getInsertAdBetweenBeanArray listData = " + listData.toString());

        // A default-constructed bean stands in when no entry matches. The assignment below parses
        // as (!flag && listed) ? true : temp.isOpen(): an unconfigured listed network gives true,
        // a configured network uses its own isOpen, an unconfigured other network uses the default
        // bean's value.
        InsertAdBetweenBean temp = new InsertAdBetweenBean();
        boolean flag = false;
        // The first entry whose name equals the network name wins; later duplicates are ignored.
        for (InsertAdBetweenBean bean : listData) {
            if (bean.getName().equals(network_name)) {
                flag = true;
                temp = bean;
                break;
            }
        }

        // 未配置的 Google/Facebook 平台默认开启
        isNetworkOpen = !flag && ("Google AdMob".equals(network_name) || "Facebook".equals(network_name) || "Google Ad Manager".equals(network_name) || "Google Ad Manager Native".equals(network_name) || "Google AdMob Native".equals(network_name)) ? true : temp.isOpen();
    }

    /**
     * Recomputed on each load by wheatherToast and read in onAdDisplayed to decide whether to show
     * the tip toast.
     */
    public boolean isToastEnabled = false; // 弹出广告toast文字
    /**
     * Same parsing, fallback and first-match lookup as wheatherOpen, applied to the list under
     * toastSwitchKey.
     */
    private void wheatherToast(final MaxAd ad) {
        String network_name = ad.getNetworkName();
        Log.i("FBUtils", "networkName = " + network_name);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String notify_param = remoteConfig.getString(RemoteConfigManager.getInstance().toastSwitchKey);
        List<ShowToastSwitch> listData = null;
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(notify_param)) {
                listData = gson.fromJson(notify_param, new TypeToken<List<ShowToastSwitch>>() {
                }.getType());
                if (listData == null) {
                    listData = new ArrayList<>();
                }
            } else {
                listData = new ArrayList<>();
            }
        } catch (Exception e) {
            listData = new ArrayList<>();
        }

        ShowToastSwitch temp = new ShowToastSwitch();
        boolean flag = false;
        for (ShowToastSwitch bean : listData) {
            if (bean.getName().equals(network_name)) {
                flag = true;
                temp = bean;
                break;
            }
        }
        // Same precedence as wheatherOpen: an unconfigured listed network enables the toast,
        // otherwise the matched or default entry decides.
        isToastEnabled = !flag && ("Google AdMob".equals(network_name) || "Facebook".equals(network_name) || "Google Ad Manager".equals(network_name) || "Google Ad Manager Native".equals(network_name) || "Google AdMob Native".equals(network_name)) ? true : temp.isOpen();


    }

    /**
     * 根据概率是否屏蔽广告，比如 10 表示概率为10%，也就是每展示10次广告出现一次广告，其余不展示广告
     * @param ad
     */
    private void openByProbability(final MaxAd ad){
        String network_name = ad.getNetworkName();
        Log.i("FBUtils", "networkName = " + network_name);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // The list under insertShieldingKey holds a display probability per network name.
        String notify_param = remoteConfig.getString(RemoteConfigManager.getInstance().insertShieldingKey);

        List<InserShieldingBean> listData = null;
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(notify_param)) {
                listData = gson.fromJson(notify_param, new TypeToken<List<InserShieldingBean>>() {
                }.getType());
                if (listData == null) {
                    listData = new ArrayList<>();
                }
            } else {
                listData = new ArrayList<>();
            }
        } catch (Exception e) {
            listData = new ArrayList<>();
        }
        DebugLog.info("FBUtils", "notify_param = " + notify_param);
        DebugLog.info("FBUtils", "getInserShieldingBeanArray listData = " + listData.toString());

        InserShieldingBean temp = new InserShieldingBean();
        // No listed-network default applies here: any unmatched network, listed or not, uses the
        // default bean's probability.
        for (InserShieldingBean bean : listData) {
            if (bean.getName().equals(network_name)) {
                temp = bean;
                break;
            }
        }
        // nextInt(100) yields 0 to 99, so a probability p passes in p of 100 draws: 10 passes only
        // for draws 0 to 9, 0 never passes, 100 or more always passes.
        canShowByProbability = new Random().nextInt(100) < temp.getProbability().intValue();

    }
}
