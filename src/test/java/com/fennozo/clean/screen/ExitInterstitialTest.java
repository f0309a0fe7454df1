package com.fennozo.clean.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.Host;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.result.ResultAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.ads.insert.InsertAdCache;
import app.media.scan.SettingsStore;

/**
 * Job 30: when the junk screen is done, a ready interstitial shows after the between-ads
 * countdown, and the result screen follows when it is closed. (With no ad ready the result opens
 * at once: JunkCleanTest.) Without an SDK key no ad loads, so the test plays the SDK's part: it
 * calls the listener that the app set on its MAX ad, and puts in an ad that is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitInterstitialTest {

    @Test
    public void readyAdShowsAfterTheCountdownThenTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        ShadowEnvironment.addExternalDir("shared");
        File apk = new File(Environment.getExternalStorageDirectory(), "old-game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[3000]);
        }
        JunkFileActivity junk = Host.start(JunkFileActivity.class, new Intent(app, JunkFileActivity.class).putExtra("key", ""));

        // The SDK reports itself ready while the screen is open (without a key after ~12 s); the
        // screen then loads its interstitial.
        CleanMasterApp.initAppLovin(app);
        InsertAdCache cache = junk.interstitialAd;
        for (int i = 0; i < 300 && cache.interstitialAd == null; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        MaxAdListener listener = appListener(cache.interstitialAd);
        ReadyInterstitial ad = new ReadyInterstitial(junk);
        cache.interstitialAd = ad;
        listener.onAdLoaded(AD);

        for (int i = 0; i < 100 && !junk.cleanFinished; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        junk.mBtnCleanUp.performClick();
        Host.idle();
        assertEquals(View.VISIBLE, junk.between_view.getVisibility());
        assertFalse(ad.shown);
        for (int i = 0; i < 100 && !ad.shown; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertTrue(ad.shown);
        assertFalse(apk.exists());
        listener.onAdDisplayed(AD);
        Host.idle();
        assertEquals(View.GONE, junk.between_view.getVisibility());
        assertNull(shadowOf(junk).getNextStartedActivity());
        listener.onAdHidden(AD);
        Host.idle();
        assertEquals(ResultAcitvity.class.getName(), shadowOf(junk).getNextStartedActivity().getComponent().getClassName());
        assertTrue(junk.isFinishing());
    }

    /** The MaxAdListener that the app set on the SDK's ad object. */
    private static MaxAdListener appListener(Object sdkAd) throws Exception {
        for (Field field : sdkAd.getClass().getDeclaredFields()) {
            if (field.getType() == MaxFullscreenAdImpl.class) {
                field.setAccessible(true);
                Field listener = com.applovin.impl.mediation.ads.a.class.getDeclaredField("adListener");
                listener.setAccessible(true);
                return (MaxAdListener) listener.get(field.get(sdkAd));
            }
        }
        throw new AssertionError("no ad implementation in " + sdkAd);
    }

    static class ReadyInterstitial extends MaxInterstitialAd {
        boolean shown;

        ReadyInterstitial(JunkFileActivity activity) {
            super("YOUR_INTERSTITIAL_AD_UNIT_ID", activity);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void showAd() {
            shown = true;
        }

        @Override
        public void showAd(String placement) {
            shown = true;
        }
    }

    private static final MaxAd AD = new MaxAd() {
        public MaxAdFormat getFormat() { return MaxAdFormat.INTERSTITIAL; }
        public AppLovinSdkUtils.Size getSize() { return null; }
        public String getAdUnitId() { return "YOUR_INTERSTITIAL_AD_UNIT_ID"; }
        public String getNetworkName() { return "Google AdMob"; }
        public String getNetworkPlacement() { return ""; }
        public String getPlacement() { return ""; }
        public MaxAdWaterfallInfo getWaterfall() { return null; }
        public String getCreativeId() { return ""; }
        public String getAdReviewCreativeId() { return ""; }
        public double getRevenue() { return 0; }
        public String getRevenuePrecision() { return ""; }
        public String getDspName() { return ""; }
        public String getDspId() { return ""; }
        public String getAdValue(String key) { return ""; }
        public String getAdValue(String key, String defaultValue) { return defaultValue; }
        public MaxNativeAd getNativeAd() { return null; }
    };
}
