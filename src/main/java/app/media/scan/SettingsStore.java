/*
 * Wraps one shared SharedPreferences instance in static getters and setters, each bound to a fixed
 * key and default. The prefs field must be assigned before any call, because every method
 * dereferences it directly. Writes go through apply(), so they are visible in memory at once and
 * reach disk later. The clean-RAM flags lock on the class, and the tracker-channel fallback calls
 * into TenjinInitializer to retry attribution.
 */
package app.media.scan;

import app.util.common.text.StringUtils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennozo.clean.model.LstPkgNameTaskInfo;
import com.fennozo.clean.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class SettingsStore {
    /**
     * Shared by every accessor here and by TenjinInitializer, which writes attribution keys into
     * it directly.
     */
    public static SharedPreferences prefs;
    public static Gson gson;

    /**
     * The clean-RAM flag getters and setters are synchronized, so each single read or write of
     * these flags locks on the SettingsStore class.
     */
    public static synchronized boolean isCleanRamSuccess() {
        return prefs.getBoolean("clean_ram_success", false);
    }

    public static long getShowCleanRamTime() {
        return prefs.getLong("show_clean_ram_time", 0L);
    }

    public static synchronized boolean isClickCleanRamSuccess() {
        return prefs.getBoolean("click_clean_ram_success", false);
    }

    public static List<String> getCleanNotificationApps() {
        // With no stored value the empty default parses to null, so the method falls back to a new
        // empty list instead of failing.
        String json = prefs.getString("list app clean notification", "");
        LstPkgNameTaskInfo lstPkgNameTaskInfo = new Gson().fromJson(json, LstPkgNameTaskInfo.class);
        return lstPkgNameTaskInfo != null ? lstPkgNameTaskInfo.getLst() : new ArrayList<>();
    }

    public static int getShowStorageDialogNumber() {
        // The key spelling must stay identical to the one used in setShowStorageDialogNumber,
        // otherwise reads always fall back to 1.
        return prefs.getInt("show_strorage_dialog_number", 1);
    }

    public static boolean isCleanNotificationOn() {
        return prefs.getBoolean("turn on clean notification", false);
    }

    public static boolean isPrivacyAgreed() {
        return prefs.getBoolean("agree_privacy", false);
    }

    public static long getInstallTime() {
        return prefs.getLong("time install app", 0L);
    }

    // Without a stored channel, retries attribution and reports "organic" meanwhile.
    public static String getTrackerChannelOrDefault() {
        String channel = getAdjustTrackerChannel();
        if (TextUtils.isEmpty(channel)) {
            // initTenjin throttles itself to one request per 30 seconds, so frequent calls here
            // are cheap. The real channel arrives asynchronously through saveTrackerChannel, and
            // "organic" is only returned, never stored.
            TenjinInitializer.initTenjin();
            channel = "organic";
        }
        return channel;
    }

    public static String getAdjustTrackerChannel() {
        return prefs.getString("Adjust_tracker_channel", "");
    }

    public static synchronized boolean isCloseCleanRamSuccess() {
        return prefs.getBoolean("close_clean_ram_success", false);
    }

    public static int getAdsClickNumber(String id) {
        // Each id gets its own counter key; for id "abc" the key is
        // "Ads_Click_Number_setting_Id_abc", and an id never written reads as 0.
        return prefs.getInt("Ads_Click_Number_setting_Id_" + id, 0);
    }

    public static String getAdjustTrackerCampaignName() {
        return prefs.getString("Adjust_tracker_campaign_name", "");
    }

    public static synchronized boolean isShowCleanRamSuccess() {
        return prefs.getBoolean("show_clean_ram_success", false);
    }

    public static void setShowStorageDialogNumber(int i) {
        prefs.edit().putInt("show_strorage_dialog_number", i).apply();
    }

    public static boolean isPowerConnected() {
        return prefs.getBoolean("power connected", false);
    }

    public static boolean isSplashAdFirst() {
        // Unlike the other flags, this one defaults to true when never stored.
        return prefs.getBoolean("splash_ad_first", true);
    }

    public static void setShowCoolerOrBoost(int randomCoolerOrBoost) {
        prefs.edit().putInt("show_cooler_or_boost", randomCoolerOrBoost).apply();
    }

    public static void setAdsClickNumber(int adsClickNumber, String id) {
        prefs.edit().putInt("Ads_Click_Number_setting_Id_" + id, adsClickNumber).apply();
    }

    public static synchronized void setShowCleanRamSuccess(boolean success) {
        prefs.edit().putBoolean("show_clean_ram_success", success).apply();
    }

    public static String getAdjustTrackerCampaign() {
        return prefs.getString("Adjust_tracker_campaign", "");
    }

    public static synchronized void setClickCleanRamSuccess(boolean success) {
        prefs.edit().putBoolean("click_clean_ram_success", success).apply();
    }

    public static int getAdIsClickNumber() {
        return prefs.getInt("ad_is_click_number", 0);
    }

    public static String getDataOpenResultText(Config.FUNCTION function) {
        // The key is function.id followed directly by the suffix with no separator, matching
        // setDataOpenResultText; an unset function returns "20".
        return prefs.getString(function.id + "data_open_result_text", "20");
    }

    public static void setAdIsClickNumber(int adIsClickNumber) {
        prefs.edit().putInt("ad_is_click_number", adIsClickNumber).apply();
    }

    public static synchronized void setCloseCleanRamSuccess(boolean success) {
        prefs.edit().putBoolean("close_clean_ram_success", success).apply();
    }

    public static long getLastTimeUsed(Config.FUNCTION function) {
        // The key is the fixed prefix with function.id appended; a function with no stored time
        // returns 0.
        return prefs.getLong(StringUtils.builder("last time used function")
                .append(function.id).toString(), 0L);
    }

    public static void setDataOpenResultText(Config.FUNCTION item, String text) {
        prefs.edit().putString(item.id + "data_open_result_text", text).apply();
    }

    public static void setTimeAlarmPhoneBoost(long timeAlarmPhoneBoost) {
        StringUtils.putLong(prefs, "time alarm phone boost", timeAlarmPhoneBoost);
    }

    public static void setClickCleanRamTime(long clickCleanRamTime) {
        StringUtils.putLong(prefs, "click_clean_ram_time", clickCleanRamTime);
    }

    public static String getBuyChannel() {
        return prefs.getString("buy_channel", "");
    }

    public static synchronized void setCleanRamSuccess(boolean success) {
        prefs.edit().putBoolean("clean_ram_success", success).apply();
    }

    // True when the function was last used more than five minutes ago.
    public static boolean isFunctionExpired(Config.FUNCTION function) {
        // A function never used reads 0, so the difference equals the current epoch time and it
        // counts as expired. Used at t, a check at t + 300000 gives false and at t + 300001 gives
        // true.
        return System.currentTimeMillis() - getLastTimeUsed(function) > 300000L;
    }
}
