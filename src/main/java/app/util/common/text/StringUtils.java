/*
 * Static helpers with no state. The Context overloads of putLong and putBoolean find the
 * package-named preferences file through appPrefs and hand off to the SharedPreferences overloads.
 * Those write one key and commit it asynchronously with apply.
 */
package app.util.common.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.core.util.AdUtils;

/**
 * Small shared helpers: string building, preference writes and parameterless analytics events.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * A new builder that starts with the given text, ready for further appends.
     */
    public static StringBuilder builder(String start) {
        // A null start makes the StringBuilder constructor throw.
        return new StringBuilder(start);
    }

    /**
     * Joins the string forms of all parts with nothing in between, e.g. ("", 37, "%") gives "37%".
     */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes "null" for a null part, so ("a", null) gives "anull".
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Adds an empty group for the key unless the map already has one.
     */
    public static <T> void addGroupKey(Map<String, List<T>> groups, String key) {
        // An existing group, even an empty one, is left untouched, so a second call keeps the same
        // list.
        if (!groups.containsKey(key)) {
            groups.put(key, new ArrayList<>());
        }
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        // apply updates memory at once and writes to disk later, without reporting whether the
        // write failed.
        prefs.edit().putLong(key, value).apply();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Writes to the app's main preferences file (the one named after the package).
     */
    public static void putLong(Context context, String key, long value) {
        putLong(appPrefs(context), key, value);
    }

    /**
     * Writes to the app's main preferences file (the one named after the package).
     */
    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(appPrefs(context), key, value);
    }

    /**
     * Logs an analytics event that carries no parameters of its own.
     */
    public static void logEvent(String name) {
        AdUtils.logEventWithAttribution(name, new Bundle());
    }

    private static SharedPreferences appPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app, and both Context overloads resolve to this one
        // file.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
