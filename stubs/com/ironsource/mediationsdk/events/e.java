/*
 * Stand-in for the ironSource SDK's events manager of the other ad units (internal name events.e;
 * the SDK is not served here): the process-wide instance, got with d().
 */
package com.ironsource.mediationsdk.events;

public final class e extends b {

    private static e instance;

    private e() {
    }

    public static synchronized e d() {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }
}
