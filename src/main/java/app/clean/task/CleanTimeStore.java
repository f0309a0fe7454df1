/*
 * Keeps the last clean and scan times, loaded from default shared preferences when the lazily
 * built shared instance is made, and tells whether the last clean is older than cacheDuration.
 */
package app.clean.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.litepal.LitePalApplication;

public class CleanTimeStore {
    public static CleanTimeStore instance;
    public long scanInterval;
    public Context context;
    public long cacheDuration;
    public SharedPreferences preferences;
    public long lastCleanTime;
    public long lastScanTime;

    public static CleanTimeStore getInstance() {
        if (instance == null) {
            instance = new CleanTimeStore();
        }
        return instance;
    }

    public CleanTimeStore() {
        context = LitePalApplication.getContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        lastScanTime = this.preferences.getLong("key_last_scan_time", 0);
        lastCleanTime = this.preferences.getLong("key_last_clean_time", 0);
        // The stored value is read but not kept.
        this.preferences.getLong("key_last_clean_wechat_junk_time", 0);
    }

    public boolean isCleanExpired() {
        // Example: with lastCleanTime 1000, cacheDuration 500 and now 1600, the gap is 600 > 500,
        // so this returns true; a never-cleaned store has lastCleanTime 0 and counts as expired.
        return System.currentTimeMillis() - lastCleanTime > cacheDuration;
    }
}
