/*
 * Stand-in for the ironSource SDK's rewarded-video events manager (internal name events.i; the SDK
 * is not served here): the process-wide instance, got with d().
 */
package com.ironsource.mediationsdk.events;

public final class i extends b {

    private static i instance;

    private i() {
    }

    public static synchronized i d() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }
}
