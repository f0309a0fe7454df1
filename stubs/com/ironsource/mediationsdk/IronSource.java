/*
 * Stand-in for the ironSource mediation SDK's IronSource entry class (com.ironsource.sdk:mediationsdk
 * is not served here): only its AD_UNIT kinds, which the tree's event-id reporter switches on.
 */
package com.ironsource.mediationsdk;

public final class IronSource {

    private IronSource() {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER,
        NATIVE_AD
    }
}
