/* Stand-in for SafeDK's logger (SafeDK is injected by a build plugin and not served): logs nothing. */
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
