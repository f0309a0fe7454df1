/*
 * Reads JSON values from Firebase Remote Config and turns them into bean objects for the ad,
 * notification and cleaning features, through one shared instance. Each getter looks up its key
 * through FirebaseRemoteConfig.getInstance() at call time and parses it with a fresh Gson. When
 * the value is empty or malformed, a getter falls back to a default-constructed bean, or to null
 * for the notify params. refreshIfStale limits network fetches to one per refreshIntervalMillis,
 * using a timestamp kept in SettingsStore.prefs, so the getters only see new values after a fetch
 * has been activated.
 */
package app.firebase.config;

import app.util.log.DebugLog;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fennozo.clean.firebase.bean.AdCacheTime;
import com.fennozo.clean.firebase.bean.AdIdBean;
import com.fennozo.clean.firebase.bean.BannerNativeSwitch;
import com.fennozo.clean.firebase.bean.FirstStartAdSwitch;
import com.fennozo.clean.firebase.bean.IntervalShowInsert;
import com.fennozo.clean.firebase.bean.NativeAdSwitch;
import com.fennozo.clean.firebase.bean.NotifyParamBean;

public class RemoteConfigManager {

    public static RemoteConfigManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Parameter names passed to getString. A lookup only finds a value when the string matches the
     * remote parameter name exactly, so changing one of these strings detaches it from its config.
     */
    public String notifyParamKey = "notify_param";
    public String notifyParamNonOrganicKey = "notify_param_non_organic";
    public String adLimitedNumberKey = "ad_limited_numbe";//广告限制次数
    public String adClickReplaceNumKey = "ad_click_replace_num";//广告点击替换次数
    public String insertShieldingKey = "inser_shielding";//插屏屏蔽
    public String insertAdBetweenKey = "insert_ad_between";//插屏间隔控制
    public String nativeAdShieldingKey = "native_ad_shielding";//原生屏蔽
    public String nativeAdProbabilityKey = "native_ad_probability";//原生概率控制
    public String adsValueThresholdKey = "ads_value_threshold";//广告价值阀值控制
    public String newAdsIdKey = "new_ads_id";//新广告位管理控制
    public String adCacheTimeKey = "ad_cache_time";//广告缓存时长
    public String notifyAllClickKey = "notify_all_click";//所有点击事件开关
    public String scanJunkTimingTimeKey = "scan_junk_timing_time";//扫描垃圾定时器
    public String scanJunkTimingTimeOrgKey = "scan_junk_timing_time_org";//扫描垃圾定时器ORG
    public String nativeAdSwitchKey = "native_ad_switch";//原生广告开关
    public String bannerNativeSwitchKey = "banner_native_switch";//Banner开关
    public String automaticCleanKey = "automatic_clean";//自动清理
    public String firstStartAdKey = "first_start_ad";//启动广告
    public String widgetSwitchKey = "widget_switch";//widget开关
    public String wallpaperSetKey = "wallpaper_set";//壁纸设置
    public String toastSwitchKey = "toast_switch";//Toast开关
    public String replaceTimeKey = "replce_time";//是否替换时间
    public String autoCleanTimeKey = "auto_cleam_time";//自动清理时间
    public String orgNotifyTypeSwitchKey = "org_notify_type_switch";
    public String agreementNotifyTypeSwitchKey = "agreement_notify_type_switch";
    public String agreementNotifyTypeSwitchNotKey = "agreement_notify_type_switch_not";
    public String intervalShowInsertAdKey = "interval_show_insert_ad";
    public String intervalBackShowKey = "interval_back_show";

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Returns null when the remote value is empty or its JSON fails to parse, because bean starts
     * as null and a thrown exception skips the assignment. A non-empty value that Gson maps to
     * null, such as a JSON null, becomes an empty NotifyParamBean instead. Callers must handle the
     * null result.
     */
    public NotifyParamBean getNonOrganicNotifyParam() {
        String jsonStr = FirebaseRemoteConfig.getInstance().getString(notifyParamNonOrganicKey);
        NotifyParamBean bean = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                bean = new Gson().fromJson(jsonStr, NotifyParamBean.class);
                if (bean == null) {
                    bean = new NotifyParamBean();
                }
            }
        } catch (Exception ignored) {
        }
        // Logs the raw string, including an empty one, whether or not parsing succeeded.
        DebugLog.info("FBUtils", "NonOrganicNotifyParam = " + jsonStr);
        return bean;
    }

    /**
     * Follows the same rules as getNonOrganicNotifyParam, but reads the notify_param key.
     */
    public NotifyParamBean getNotifyParam() {
        String jsonStr = FirebaseRemoteConfig.getInstance().getString(notifyParamKey);
        NotifyParamBean bean = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                bean = new Gson().fromJson(jsonStr, NotifyParamBean.class);
                if (bean == null) {
                    bean = new NotifyParamBean();
                }
            }
        } catch (Exception ignored) {
        }
        DebugLog.info("FBUtils", "NotifyParam = " + jsonStr);
        return bean;
    }

    /**
     * One hour: 1 × 60 × 60 × 1000 = 3,600,000 ms. The product fits in an int, so it does not
     * overflow before being widened to long.
     */
    public long refreshIntervalMillis = 1 * 60 * 60 * 1000;

    /**
     * Fetches only when more than an hour has passed since the stored timestamp. If the last
     * refresh was 90 minutes ago, 5,400,000 > 3,600,000 and a fetch starts; if it was 30 minutes
     * ago, 1,800,000 does not exceed the limit and nothing happens. A missing timestamp reads as
     * 0, so the first call fetches.
     */
    public void refreshIfStale() {
        long lastRefresh = SettingsStore.prefs.getLong("fb_refresh_data", 0L);
        long now = System.currentTimeMillis();
        if (now - lastRefresh > refreshIntervalMillis) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // fetch, then activate the fetched values
            // The executor runs the listener directly on whichever thread completes the task.
            remoteConfig.fetchAndActivate().addOnCompleteListener(command -> command.run(),
                    new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            // fetchAndActivate yields true only when fetched values were
                            // activated. A false result or a failed task leaves the timestamp
                            // unchanged, so the next call fetches again.
                            if (task.isSuccessful() && task.getResult().booleanValue()) {
                                StringUtils.putLong(SettingsStore.prefs, "fb_refresh_data", System.currentTimeMillis());
                            }
                        }
                    });
        }
    }

    /**
     * Parses the interval config, picks the organic or non-organic value according to
     * AdUtils.isOrganic(), and treats it as seconds. For example, a value of 30 becomes 30,000 ms:
     * a last show 20 s ago returns false, and one 31 s ago returns true.
     */
    public boolean isInsertAdIntervalElapsed() {
        IntervalShowInsert intervalShowInsert = new IntervalShowInsert();
        String json = FirebaseRemoteConfig.getInstance().getString(intervalShowInsertAdKey);
        // If parsing throws, the assignment never runs, so the default-constructed bean from the
        // line above stays in use.
        try {
            if (!TextUtils.isEmpty(json)) {
                intervalShowInsert = new Gson().fromJson(json, IntervalShowInsert.class);
            }
        } catch (Exception ignored) {
        }
        // A missing timestamp reads as 0, so the elapsed time equals the whole current epoch time
        // and the check passes.
        long lastShowTime = SettingsStore.prefs.getLong("show_insert_ad_time", 0L);
        long intervalMillis = (AdUtils.isOrganic() ? intervalShowInsert.getOrganic() : intervalShowInsert.getNot_organic()) * 1000;
        return System.currentTimeMillis() - lastShowTime > intervalMillis;
    }

    /**
     * Returns isOpen of the parsed switch, or of a default FirstStartAdSwitch when the key is
     * empty or its JSON is malformed.
     */
    public boolean isFirstStartAdOpen() {
        FirstStartAdSwitch firstStartAdSwitch = new FirstStartAdSwitch();
        String json = FirebaseRemoteConfig.getInstance().getString(firstStartAdKey);
        try {
            if (!TextUtils.isEmpty(json)) {
                firstStartAdSwitch = new Gson().fromJson(json, FirstStartAdSwitch.class);
            }
        } catch (Exception ignored) {
        }
        return firstStartAdSwitch.isOpen();
    }

    /**
     * Returns the freshly constructed default unless the key holds JSON that Gson can read, in
     * which case the parsed bean replaces it.
     */
    public AdCacheTime getAdCacheTime() {
        AdCacheTime adCacheTime = new AdCacheTime();
        String json = FirebaseRemoteConfig.getInstance().getString(adCacheTimeKey);
        try {
            if (!TextUtils.isEmpty(json)) {
                adCacheTime = new Gson().fromJson(json, AdCacheTime.class);
            }
        } catch (Exception ignored) {
        }
        return adCacheTime;
    }

    /**
     * Returns the parsed native ad switch, or a new default instance when the value is empty or
     * can't be parsed.
     */
    public NativeAdSwitch getNativeAdSwitch() {
        NativeAdSwitch nativeAdSwitch = new NativeAdSwitch();
        String json = FirebaseRemoteConfig.getInstance().getString(nativeAdSwitchKey);
        try {
            if (!TextUtils.isEmpty(json)) {
                nativeAdSwitch = new Gson().fromJson(json, NativeAdSwitch.class);
            }
        } catch (Exception ignored) {
        }
        return nativeAdSwitch;
    }

    /**
     * Returns the parsed banner switch, or a new default instance when the value is empty or can't
     * be parsed.
     */
    public BannerNativeSwitch getBannerNativeSwitch() {
        BannerNativeSwitch bannerNativeSwitch = new BannerNativeSwitch();
        String json = FirebaseRemoteConfig.getInstance().getString(bannerNativeSwitchKey);
        try {
            if (!TextUtils.isEmpty(json)) {
                bannerNativeSwitch = new Gson().fromJson(json, BannerNativeSwitch.class);
            }
        } catch (Exception ignored) {
        }
        return bannerNativeSwitch;
    }

    /**
     * Unlike the other getters, a parse failure prints its stack trace instead of being silently
     * ignored; the default AdIdBean is still returned.
     */
    public AdIdBean getAdIdBean() {
        String json = FirebaseRemoteConfig.getInstance().getString(newAdsIdKey);
        AdIdBean adIdBean = new AdIdBean();
        try {
            if (!TextUtils.isEmpty(json)) {
                adIdBean = new Gson().fromJson(json, AdIdBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adIdBean;
    }
}
