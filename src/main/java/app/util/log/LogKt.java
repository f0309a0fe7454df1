/*
 * Wraps Android logging behind one static switch, and isLevelEnabled gates both the info and debug
 * calls.
 */
package app.util.log;

import android.util.Log;

public final class LogKt {

    public static boolean enabled = true;

    public static boolean isLevelEnabled(int level) {
        // Any positive level passes, so Log.INFO and Log.DEBUG are treated alike and only enabled
        // decides.
        return enabled && level > 0;
    }

    public static final void logInfo(String tag, String message) {
        if (isLevelEnabled(Log.INFO)) {
            Log.i(tag, message);
        }
    }

    public static final void logDebug(String tag, String message) {
        if (isLevelEnabled(Log.DEBUG)) {
            Log.d(tag, message);
        }
    }
}
