/*
 * Gives tests an ad object, a way to reach the ad listener the app registered, a wait for the ad
 * SDK to finish starting, and an interstitial that always reports ready. A TestAd carries only a
 * format, a unit id and a revenue, and answers every other getter with an empty string or null.
 * appListener and field read private fields by reflection, so they depend on the SDK's internal
 * field names and types. ReadyInterstitial is put into the app's ad cache so that a show can be
 * observed without a network.
 */
package com.fennozo.clean;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.reflect.Field;

/**
 * The ad SDK's part in tests (without a key it never loads an ad): an ad as the SDK hands it to
 * the app's listeners, the listener that the app set on the SDK's own ad object, and an
 * interstitial that is ready and records its show.
 */
public class TestAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final double revenue;

    public TestAd(MaxAdFormat format, String adUnitId, double revenue) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    /** The MaxAdListener that the app set on the SDK's full-screen ad object. */
    public static MaxAdListener appListener(Object sdkAd) throws Exception {
        // Looks only at fields declared on the object's own class, for the first one typed exactly
        // MaxFullscreenAdImpl, then reads the private adListener field from that object.
        for (Field field : sdkAd.getClass().getDeclaredFields()) {
            if (field.getType() == MaxFullscreenAdImpl.class) {
                field.setAccessible(true);
                return (MaxAdListener) field(com.applovin.impl.mediation.ads.a.class, "adListener").get(field.get(sdkAd));
            }
        }
        // Reached when nothing matches, for example for a ReadyInterstitial, whose only declared
        // field is shownPlacement; the listener must therefore be read before the SDK's ad is
        // replaced.
        throw new AssertionError("no ad implementation in " + sdkAd);
    }

    /** The SDK started as the splash starts it; without a key it reports itself initialized after ~12 s. */
    public static void sdkReady() throws Exception {
        // Skips the start when the app's flag already shows it done, so repeated calls only wait.
        if (!CleanMasterApp.applovinInitialized) {
            CleanMasterApp.initAppLovin(CleanMasterApp.appContext);
        }
        AppLovinSdk sdk = AppLovinSdk.getInstance(CleanMasterApp.appContext);
        // At most 300 rounds of 100 ms, about 30 s of wall time, calling Host.idle after each
        // sleep; a start of about 12 s fits well inside.
        for (int i = 0; i < 300 && !sdk.isInitialized(); i++) {
            Thread.sleep(100);
            Host.idle();
        }
        // Reached after the 300th round without initialization; the test fails here instead of
        // waiting longer.
        if (!sdk.isInitialized()) {
            throw new AssertionError("the ad SDK never reported itself initialized");
        }
    }

    /**
     * Finds only fields declared on the given class itself, so an inherited field must be asked
     * for on its superclass; a wrong name throws NoSuchFieldException.
     */
    public static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * isReady is fixed at true and the show methods only record the placement, so null means no
     * show was asked for and "" means the no-argument showAd ran.
     */
    public static class ReadyInterstitial extends MaxInterstitialAd {
        public String shownPlacement;

        public ReadyInterstitial(String adUnitId, Activity activity) {
            super(adUnitId, activity);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void showAd() {
            shownPlacement = "";
        }

        @Override
        public void showAd(String placement) {
            shownPlacement = placement;
        }
    }

    public MaxAdFormat getFormat() { return format; }
    public AppLovinSdkUtils.Size getSize() { return null; }
    public String getAdUnitId() { return adUnitId; }
    public String getNetworkName() { return "Google AdMob"; }
    public String getNetworkPlacement() { return ""; }
    public String getPlacement() { return ""; }
    public MaxAdWaterfallInfo getWaterfall() { return null; }
    public String getCreativeId() { return ""; }
    public String getAdReviewCreativeId() { return ""; }
    public double getRevenue() { return revenue; }
    /**
     * A revenue of 0.002, for example, gives "exact"; a revenue of 0 gives an empty precision.
     */
    public String getRevenuePrecision() { return revenue > 0 ? "exact" : ""; }
    public String getDspName() { return ""; }
    public String getDspId() { return ""; }
    public String getAdValue(String key) { return ""; }
    /**
     * Returns the caller's default for every key, so code reading ad values falls back to its own
     * defaults.
     */
    public String getAdValue(String key, String defaultValue) { return defaultValue; }
    public MaxNativeAd getNativeAd() { return null; }
}
