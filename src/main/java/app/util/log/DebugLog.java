/*
 * Writes info-level messages to the Android log only while the static enabled switch is on.
 */
package app.util.log;

import android.util.Log;

public class DebugLog {
    public static boolean enabled = true;

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
}
