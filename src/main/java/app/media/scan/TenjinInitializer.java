/*
 * Gets install attribution from the Tenjin SDK and stores campaign id, campaign name and ad
 * network in SettingsStore's preferences. initSdkDaily connects the SDK at most once per UTC day,
 * hands Tenjin's installation id to AppLovin, logs Firebase events, then calls initTenjin two
 * seconds later. initTenjin, throttled to once per 30 seconds, asks for attribution only while no
 * channel is stored. saveTrackerChannel keeps the first non-empty network it receives.
 * SettingsStore.prefs and the LitePal application context must be available first.
 */
package app.media.scan;

import app.util.common.text.StringUtils;
import app.ads.core.util.AdUtils;
import app.util.log.DebugLog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.litepal.LitePalApplication;

public class TenjinInitializer {

    /**
     * Starts at 0, so the first initTenjin call always passes the throttle.
     */
    public static long lastInitTime;

    // Requests attribution info at most once every 30 seconds while no channel is stored.
    public synchronized static void initTenjin() {
        // Example: a call 10,000 ms after the last stamp returns at once; one 30,000 ms after
        // proceeds. The stamp is set before the request, so a failed request also blocks retries
        // for 30 seconds.
        if (System.currentTimeMillis() - lastInitTime < 30 * 1000)
            return;
        lastInitTime = System.currentTimeMillis();
        TenjinSDK tenjin = TenjinSDK.getInstance(LitePalApplication.getContext(), "YOUR_TENJIN_API_KEY");
        if (TextUtils.isEmpty(SettingsStore.getAdjustTrackerChannel())) {
            DebugLog.info("TenjinUtil","TextUtils.isEmpty(network) = ");
            // The callback runs later. Campaign keys are overwritten on every response, while the
            // channel goes through saveTrackerChannel, which keeps only the first non-empty value.
            tenjin.getAttributionInfo(map -> {
                DebugLog.info("TenjinUtil","onSuccess = ");
                if (map.containsKey("campaign_id")) {
                    String campaignID = map.get("campaign_id");
                    SettingsStore.prefs.edit().putString("Adjust_tracker_campaign", campaignID).apply();
                }
                if (map.containsKey("campaign_name")) {
                    String campaignName = map.get("campaign_name");
                    SettingsStore.prefs.edit().putString("Adjust_tracker_campaign_name", campaignName).apply();
                }
                if (map.containsKey("ad_network")) {
                    DebugLog.info("TenjinUtil", "containsKey onSuccess = ");
                    saveTrackerChannel(map.get("ad_network"));
                }
                DebugLog.info("TenjinUtil", StringUtils.builder("data = ").append(map.toString()).toString());
                DebugLog.info("TenjinUtil", "getTrackerChannel = " + SettingsStore.getAdjustTrackerChannel());
            });
        }
    }

    // Connects Tenjin once per UTC day and schedules an attribution request afterwards.
    public static void initSdkDaily() {
        Date date = new Date(System.currentTimeMillis());
        // The day key is formatted in UTC, so a new day begins at midnight UTC rather than at
        // local midnight.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String nowTime = format.format(date);
        String utcTime = SettingsStore.prefs.getString("TENGJIN_INIT_UTC_SAVE_TIME", "");
        DebugLog.info("TenjinUtil", "nowTime = " + nowTime);
        DebugLog.info("TenjinUtil", "utcTime = " + utcTime);
        // utcTime was read before this write, so the comparison below still sees the old empty
        // value and the connect still runs on this call.
        if (!TextUtils.isEmpty(SettingsStore.getAdjustTrackerChannel()) && TextUtils.isEmpty(utcTime)) {
            SettingsStore.prefs.edit().putString("TENGJIN_INIT_UTC_SAVE_TIME", nowTime).apply();
        }
        if (!utcTime.equals(nowTime)) {
            DebugLog.info("TenjinUtil", "initSdk = ");
            // This flag defaults to true and is cleared here, so attri_request is logged only on
            // the first connect of the install.
            if (SettingsStore.prefs.getBoolean("reyun_first_activate", true)) {
                SettingsStore.prefs.edit().putBoolean("reyun_first_activate", false).apply();
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LitePalApplication.getContext());
                Bundle params = new Bundle();
                mFirebaseAnalytics.logEvent("attri_request", params);
            }
            TenjinSDK tenjin = TenjinSDK.getInstance(LitePalApplication.getContext(), "YOUR_TENJIN_API_KEY");
            tenjin.setAppStore(TenjinSDK.AppStoreType.googleplay);
            tenjin.connect();
            String installationUniqueId = tenjin.getAnalyticsInstallationId();
            if (!TextUtils.isEmpty(installationUniqueId))
                AppLovinSdk.getInstance(LitePalApplication.getContext()).setUserIdentifier(installationUniqueId);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LitePalApplication.getContext());
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("tenjin_connect", params);
            // The no-argument Handler binds to the calling thread's Looper, so initSdkDaily must
            // be called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTenjin();
                }
            }, 2000);
            // The day is recorded after connecting, so later calls on the same UTC day skip the
            // whole block.
            SettingsStore.prefs.edit().putString("TENGJIN_INIT_UTC_SAVE_TIME", nowTime).apply();
        }
    }

    public synchronized static void saveTrackerChannel(String network) {
        // Empty networks and any network arriving after one is stored are ignored, so the capture
        // time and attri_result_network are each written once per install.
        if (TextUtils.isEmpty(SettingsStore.getAdjustTrackerChannel()) && !TextUtils.isEmpty(network)) {
            long tengjin_init_time = System.currentTimeMillis();
            SettingsStore.prefs.edit().putLong("tengjin_init_time", tengjin_init_time).apply();
            SettingsStore.prefs.edit().putString("Adjust_tracker_channel", network).apply();
            AdUtils.logEventWithAttribution("attri_result_network", new Bundle());
        }
    }


}
