package app.ads.insert;

import app.firebase.config.NativeProbabilityListToken;
import app.firebase.config.NativeShieldingListToken;
import app.firebase.config.RemoteConfigManager;
import app.util.log.DebugLog;
import app.media.scan.SettingsStore;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.cleanjunk.event.ActionAdEvent;
import com.fennozo.clean.cleanjunk.event.HomeAdEvent;
import com.fennozo.clean.firebase.bean.NativeProbabilityBean;
import com.fennozo.clean.firebase.bean.NativeShieldingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.LitePalApplication;

public class NativeAdsCache {

    public static NativeAdsCache currentInstance;
    // key: place
    public static Map<String, NativeAdsCache> instancesByPlace = new HashMap<>();
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;

    public Context appContext;
    public long loadTime = 0;
    public NativeAdCallback callback;

    public boolean isShowing = false; //Is it visible?
    public boolean isToLoad = false; //Whether an ad is loaded
    public boolean isLoading = false;
    public String place = "";
    public MaxNativeAdView nativeAdView; //cached objects

    public FrameLayout container;


    public NativeAdsCache(Context context, String place) {
        this.place = place;
        this.appContext = LitePalApplication.getContext();
    }

    //One instance per place
    public static NativeAdsCache getInstance(Context context, String place) {
        // Every call repoints currentInstance to this place's instance. The context is not
        // stored; the loader takes its unit ID from AdUtils.
        currentInstance = instancesByPlace.get(place);
        if (currentInstance == null) {
            currentInstance = new NativeAdsCache(context, place);
            instancesByPlace.put(place, currentInstance);
        }
        return currentInstance;
    }

    public void onDestroy() {
        // For disabled home or action places, destroy leaves every field and the map entry as they
        // are.
        if (!TextUtils.isEmpty(place) && place.equals("nativeads_cache_home") && !AdUtils.isHomeAdEnabled()) {
            return;
        } else if (!TextUtils.isEmpty(place) && place.equals("nativeads_cache_action") && !AdUtils.isActionAdEnabled()) {
            return;
        }
        boolean isHasEffect = isEffective();
        // A cached ad that is loaded but not shown, still loading, or unexpired is kept, so the
        // next show() can use it. The first clause also keeps an expired, unshown ad. The
        // destroyed screen's container and callback are dropped; the next screen sets its own.
        if ((isToLoad && !isShowing) || isLoading || isHasEffect) {
            DebugLog.info("NativeAdsCache", "onDestroy  isToLoad=" + isToLoad + " isShow =" + isShowing + " isLoading = " + isLoading + " isHasEffect = " + isHasEffect + " mPlace  " + place);
            container = null;
            callback = null;
            return;
        }
        DebugLog.info("NativeAdsCache", "onDestroy successful mPlace  " + place);

        // The ad is destroyed through its loader before the loader itself. nativeAd is only
        // assigned in this loader's load callback, so a non-null nativeAd means the loader is
        // non-null.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }

        if (container != null) {
            container.removeAllViews();
        }
        instancesByPlace.remove(place);
        // currentInstance is one static shared by all places. It is cleared even when it was last
        // set for another place, and show() reads it.
        currentInstance = null;
        container = null;
        callback = null;
        isToLoad = false;
        isShowing = false;
    }


    public void loadAd() {
        DebugLog.info("NativeAdsCache", "start loadAd mPlace  " + place);
        if (!TextUtils.isEmpty(place) && place.equals("nativeads_cache_home") && !AdUtils.isHomeAdEnabled()) {
            return;
        } else if (!TextUtils.isEmpty(place) && place.equals("nativeads_cache_action") && !AdUtils.isActionAdEnabled()) {
            return;
        }


        // The three conditions gate every request. The else branch only logs.
        if (AdUtils.isWithinDailyInsertLimit() && AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized() && RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch()) {
            boolean isHasEffect = isEffective();
            // This skips the request while an unexpired ad is cached or a load is in flight, so a
            // second loader never replaces the running one.
            if (isHasEffect || isLoading) {
                DebugLog.info("NativeAdsCache", "start loadAd = isHasEffect = " + isHasEffect + " isLoading = " + isLoading + " mPlace  " + place);
                return;
            }
            DebugLog.info("NativeAdsCache", "start loadAd  successful;;; mPlace  " + place);
            // The cache age counts from the request, not from the load callback, so slow loads use
            // up part of the cache time.
            loadTime = System.currentTimeMillis();
            int layoutId = R.layout.native_custom_ad_view;
            // These three places use the banner layout. Every other place uses the default layout.
            if (place.equals("nativeads_cache_home") || place.equals("nativeads_cache_action") || place.equals("nativeads_cache_persional")) {
                layoutId = R.layout.native_custom_ad_view_banner;
            }
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_textView)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            nativeAdView = new MaxNativeAdView(binder, appContext);

            // The banner layout must hold these ids as TextView and Button, or the casts or calls
            // throw.
            if (place.equals("nativeads_cache_persional")) {
                TextView title,advertiser,body;
                Button mBtnGoMarket;
                title = (TextView)nativeAdView.findViewById(R.id.title_text_view);
                advertiser =(TextView)nativeAdView.findViewById(R.id.advertiser_textView);
                body = (TextView)nativeAdView.findViewById(R.id.body_text_view);
                mBtnGoMarket = (Button)nativeAdView.findViewById(R.id.cta_button);
                advertiser.setTextColor(ContextCompat.getColor(appContext,R.color.black_081c31));
                body.setTextColor(ContextCompat.getColor(appContext,R.color.color_71777e));
                title.setTextColor(ContextCompat.getColor(appContext,R.color.black_081c31));
                mBtnGoMarket.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                mBtnGoMarket.setBackground(appContext.getResources().getDrawable(R.drawable.bg_junk_clean_btn));
            }

            // Create a native ad loader with the ad unit ID
            nativeAdLoader = new MaxNativeAdLoader(AdUtils.getNativeAdUnitId(), appContext);
            // Both layouts must contain R.id.shielding as a FrameLayout, or this cast or the next
            // line throws. The empty click listener takes taps while the overlay is visible, so
            // they never reach the ad views under it.
            FrameLayout shielding = (FrameLayout) nativeAdView.findViewById(R.id.shielding);
            shielding.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            shielding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            
            nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (!RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch()) return;


                    String adFormat = ad.getFormat().getLabel();
                    double revenue = ad.getRevenue();
                    String networkName = ad.getNetworkName();
                    String adUnitId = ad.getAdUnitId();
                    String revenuePrecision = ad.getRevenuePrecision();

                    AdUtils.logMaxAdRevenue(ad, adFormat, revenue, networkName, adUnitId);
                    AdUtils.reportAdRevenue(adFormat, revenue, networkName);

                    if (callback != null) {
                        callback.onAdRevenuePaid(ad);
                    }
                    if ("Google Ad Manager".equals(ad.getNetworkName()) || "Google Ad Manager Native".equals(ad.getNetworkName()) || "Google AdMob Native".equals(ad.getNetworkName())) {
                        StringUtils.logEvent("ad_complete_native_impress_adx");
                    }


                }
            });
            // Set the listener for ad lifecycle events
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(final MaxNativeAdView loadedAdView, final MaxAd ad) {
                    // Like every callback here, this returns when the switch is off; the load
                    // is over, so isLoading is cleared and a later loadAd can request again.
                    if (!RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch()) {
                        isLoading = false;
                        return;
                    }

                    if ("nativeads_cache_action".equals(place)) {
                        EventBus.getDefault().post(new ActionAdEvent());
                    } else if ("nativeads_cache_home".equals(place)) {
                        EventBus.getDefault().post(new HomeAdEvent());
                    }
                    //Success
                    StringUtils.logEvent("ad_complete_native_load_succes");
                    // The load events above are posted before these flags change.
                    isToLoad = true;
                    isLoading = false;
                    DebugLog.info("NativeAdsCache", "onNativeAdLoaded:: mPlace  " + place);
                    ad.getAdUnitId();
                    //If there is cached Ad, Close the Ad
                    if (nativeAd != null) {
                        // Releases the previously cached ad before the new one replaces it.
                        nativeAdLoader.destroy(nativeAd);
                    }
                    //Remote config: click probability per network
                    RemoteConfigManager configManager = RemoteConfigManager.getInstance();
                    String networkName = ad.getNetworkName();
                    Log.i("FBUtils", "isNativeClick networkName = " + networkName);
                    String probabilityJson = FirebaseRemoteConfig.getInstance().getString(configManager.nativeAdProbabilityKey);
                    List<NativeProbabilityBean> probabilityList;
                    try {
                        if (!TextUtils.isEmpty(probabilityJson)) {
                            // Empty, null or unparsable JSON all give an empty list, so no network
                            // matches.
                            probabilityList = new Gson().fromJson(probabilityJson, new NativeProbabilityListToken(configManager).getType());
                            if (probabilityList == null) {
                                probabilityList = new ArrayList<>();
                            }
                        } else {
                            probabilityList = new ArrayList<>();
                        }
                    } catch (Exception e) {
                        probabilityList = new ArrayList<>();
                    }
                    DebugLog.info("FBUtils", "getNativeShieldingBeanArray notify_param = " + probabilityJson);
                    DebugLog.info("FBUtils", "getNativeShieldingBeanArray listData = " + probabilityList.toString());
                    NativeProbabilityBean probabilityBean = new NativeProbabilityBean();
                    for (NativeProbabilityBean item : probabilityList) {
                        // The first entry with a matching name wins. Later duplicates are ignored.
                        if (item.getName().equals(networkName)) {
                            probabilityBean = item;
                            break;
                        }
                    }
                    // nextInt(100) returns 0 to 99, so a probability of 30 lets values 0 to 29
                    // pass, about 30% of loads. A network with no matching entry uses a fresh
                    // NativeProbabilityBean, so its default probability decides. Loads that fail
                    // this roll always end up with every part of the ad blocked, the CTA button
                    // included.
                    if (new Random().nextInt(100) < probabilityBean.getProbability().intValue()) {
                        //Remote config: shielding switch per network
                        RemoteConfigManager shieldingManager = RemoteConfigManager.getInstance();
                        String shieldingNetworkName = ad.getNetworkName();
                        Log.i("FBUtils", "isNativeShieldingOpenClick networkName = " + shieldingNetworkName);
                        String shieldingJson = FirebaseRemoteConfig.getInstance().getString(shieldingManager.nativeAdShieldingKey);
                        List<NativeShieldingBean> shieldingList;
                        try {
                            if (!TextUtils.isEmpty(shieldingJson)) {
                                shieldingList = new Gson().fromJson(shieldingJson, new NativeShieldingListToken(shieldingManager).getType());
                                if (shieldingList == null) {
                                    shieldingList = new ArrayList<>();
                                }
                            } else {
                                shieldingList = new ArrayList<>();
                            }
                        } catch (Exception e) {
                            shieldingList = new ArrayList<>();
                        }
                        DebugLog.info("FBUtils", "getNativeShieldingBeanArray notify_param = " + shieldingJson);
                        DebugLog.info("FBUtils", "getNativeShieldingBeanArray listData = " + shieldingList.toString());
                        NativeShieldingBean shieldingBean = new NativeShieldingBean();
                        boolean found = false;
                        for (NativeShieldingBean item : shieldingList) {
                            if (item.getName().equals(shieldingNetworkName)) {
                                shieldingBean = item;
                                found = true;
                                break;
                            }
                        }
                        // Within the passing roll, clicks are blocked in two cases: a listed
                        // network has no shielding entry, or its matched entry is not open. A
                        // network outside the list with no entry falls to the default bean's
                        // isOpen.
                        if ((!found && ("Google AdMob".equals(shieldingNetworkName) || "Facebook".equals(shieldingNetworkName) ||
                                "Facebook Native".equals(shieldingNetworkName) || "Google Ad Manager".equals(shieldingNetworkName) ||
                                "Google Ad Manager Native".equals(shieldingNetworkName) || "Google AdMob Native".equals(shieldingNetworkName)))
                                || !shieldingBean.isOpen()) {
                            setViewClickable(NativeAdsCache.this,loadedAdView,false);
                        }
                    } else {
                        setViewClickable(NativeAdsCache.this,loadedAdView,false);
                        // The CTA is disabled only here. setViewClickable leaves it untouched, so
                        // in the shielding branch above the overlay is what covers it.
                        loadedAdView.findViewById(R.id.cta_button).setEnabled(false);
                        loadedAdView.findViewById(R.id.cta_button).setClickable(false);
                    }
                    //cache the view
                    nativeAd = ad;
                    nativeAdView = loadedAdView;

                    if (callback != null) {
                        callback.onNativeAdLoaded(loadedAdView, ad);
                    }
                    nativeAdView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    if (!RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch()) {
                        isLoading = false;
                        return;
                    }

                    AdUtils.logEventWithAttribution("ad_complete_native_load_failed", new Bundle());

                    //Failed to load, initialize
                    DebugLog.info("NativeAdsCache", "onNativeAdLoadFailed:: mPlace  " + place);
                    isLoading = false;
                    isToLoad = false;
                    String failureMessage = "MAXNativePresente onNativeAdLoadFailed : " + error.getMessage() + " Code: " + error.getCode() + " getWaterfall " + error.getWaterfall();

                    if (callback != null) {
                        callback.onNativeAdLoadFailed(adUnitId, error);
                    }

                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    if (!RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch()) return;

                    DebugLog.info("NativeAdsCache", "onNativeAdClicked:: mPlace  " + place);
                    // Ad clicked
                    String place = NativeAdsCache.this.place;
                    if ("Google Ad Manager".equals(ad.getNetworkName()) || "Google Ad Manager Native".equals(ad.getNetworkName()) || "Google AdMob Native".equals(ad.getNetworkName())) {
                        StringUtils.logEvent("ad_complete_native_click_adx");
                    }

                    CleanMasterApp.skipNextStart = true;
                    SettingsStore.setAdIsClickNumber(SettingsStore.getAdIsClickNumber()+1);
                    if (callback != null) {
                        callback.onNativeAdClicked(ad);
                    }
                    if ("Google AdMob".equals(ad.getNetworkName()) || "Facebook".equals(ad.getNetworkName())
                            || "Google AdMob Native".equals(ad.getNetworkName()) || "Facebook Native".equals(ad.getNetworkName())) {
                        // The per-unit counter counts only the listed networks. The total count
                        // above counts every network.
                        SettingsStore.setAdsClickNumber(SettingsStore.getAdsClickNumber("native_unitid") + 1, "native_unitid");
                    }
                }
            });


            nativeAdView.setVisibility(View.GONE);

            nativeAdLoader.loadAd(nativeAdView);
            isLoading = true;
        } else {
            DebugLog.info("NativeAdsCache", "loadAd isAdLimitedNumbe or isInitialized is  false isAdLimitedNumbe = " + AdUtils.isWithinDailyInsertLimit() + " AppLovinSdk isInitialized = " + AppLovinSdk.getInstance(LitePalApplication.getContext()).isInitialized() + " mPlace  " + place);
        }
    }

    //Show the cached view
    public void show(FrameLayout container) {
        if (!RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch()) return;

        DebugLog.info("NativeAdsCache", "show mPlace  " + place);
        AdUtils.logEventWithAttribution("ad_complete_native_show", new Bundle());

        this.container = container;
        // The container is stored even when nothing is attached, so onDestroy can clear it later.
        // A view that is already showing is not attached twice.
        if (container != null && !isShowing && nativeAdView != null) { //已加载，showAdOpen
            StringUtils.logEvent("ad_complete_native_load_succes_show");
            //The current View and nativeAdView Different, change the current View:
            container.removeAllViews();
            container.addView(nativeAdView);
            isShowing = true;
            DebugLog.info("NativeAdsCache", "show successful mPlace  " + place);
        } else {
            // This branch only records why nothing was shown. It starts no load.
            if ((!isToLoad && currentInstance != null) || (!isLoading) || (isShowing)) {
                DebugLog.info("NativeAdsCache", "show failure mPlace  " + place);
                DebugLog.info("NativeAdsCache", "show loadAd mPlace  " + place);
                AdUtils.logEventWithAttribution("ad_complete_native_load_again", new Bundle());

                if (!isToLoad) {
                    StringUtils.logEvent("ad_complete_native_load_again_isToLoad_false");
                }
                if (isLoading) {
                    StringUtils.logEvent("ad_complete_native_load_again_isLoading_true");
                }
                if (isShowing) {
                    StringUtils.logEvent("ad_complete_native_load_again_isShow_true");
                }
            }

        }
    }

    /**
     * Whether a loaded ad is still within its cache time and not yet shown.
     */
    public boolean isEffective() {
        // cache_time is in minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000 ms. The long
        // factors keep the product from overflowing int.
        long time = RemoteConfigManager.getInstance().getAdCacheTime().getCache_time() * 60L * 1000L;   //广告缓存有效时长
        boolean result = false;
        // An ad that is showing is never effective, whatever its age.
        if (isToLoad && System.currentTimeMillis() - loadTime < time && !isShowing) {// 加载成功、is Currently available ads
            result = true;
            DebugLog.info("NativeAdsCache", "ads is effective  mPlace  " + place);
        } else {
            DebugLog.info("NativeAdsCache", "ads is failure  mPlace  " + place);
        }
        return result;
    }

    //callback
    public interface NativeAdCallback {
        /**
         * Called after nativeAd and nativeAdView already hold this load, with the populated view.
         */
        void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd);

        void onAdRevenuePaid(MaxAd ad);

        void onNativeAdClicked(MaxAd maxAd);

        void onNativeAdLoadFailed(String adUnitId, MaxError error);
    }




    /**
     * The overlay is visible exactly when clicks are blocked. The CTA button is not handled here.
     */
    public static void setViewClickable(NativeAdsCache nativeAdsCache, MaxNativeAdView nativeAdView, boolean isClickable) {
        FrameLayout shielding = (FrameLayout) nativeAdView.findViewById(R.id.shielding);
        if (!isClickable) {
            shielding.setVisibility(View.VISIBLE);
        } else {
            shielding.setVisibility(View.GONE);
        }
        // The icon, body, advertiser, title, main and media group views must be non-null. Only the
        // last four are checked.
        nativeAdView.getIconImageView().setClickable(isClickable);
        nativeAdView.getIconImageView().setEnabled(isClickable);

        nativeAdView.getBodyTextView().setClickable(isClickable);
        nativeAdView.getAdvertiserTextView().setClickable(isClickable);
        nativeAdView.getTitleTextView().setClickable(isClickable);

        nativeAdView.getMainView().setEnabled(isClickable);
        nativeAdView.getMainView().setClickable(isClickable);

        nativeAdView.getMediaContentViewGroup().setEnabled(isClickable);
        nativeAdView.getMediaContentViewGroup().setClickable(isClickable);

        if (nativeAdView.getIconContentView() != null) {
            nativeAdView.getIconContentView().setEnabled(isClickable);
            nativeAdView.getIconContentView().setClickable(isClickable);
        }
        if (nativeAdView.getMediaContentView() != null) {
            nativeAdView.getMediaContentView().setEnabled(isClickable);
            nativeAdView.getMediaContentView().setClickable(isClickable);
        }

        if (nativeAdView.getOptionsContentView() != null) {
            nativeAdView.getOptionsContentView().setEnabled(isClickable);
            nativeAdView.getOptionsContentView().setClickable(isClickable);
        }
        if (nativeAdView.getOptionsContentViewGroup() != null) {
            nativeAdView.getOptionsContentViewGroup().setEnabled(isClickable);
            nativeAdView.getOptionsContentViewGroup().setClickable(isClickable);
        }

    }
}
