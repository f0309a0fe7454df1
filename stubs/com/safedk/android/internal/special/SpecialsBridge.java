/* Stand-in for SafeDK's bridge (SafeDK is not served): hands the destroy on to the ad view. */
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public class SpecialsBridge {
    public static void maxAdViewDestroy(MaxAdView adView) {
        adView.destroy();
    }
}
