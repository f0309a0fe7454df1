/*
 * Tests how SplashActivity waits for and shows a splash ad before opening MainActivity. A @Before
 * step stores consent, marks the first launch as done and readies the test SDK. Each test starts
 * the splash and takes the MAX listener the app registered on its ad. It swaps in an ad that
 * reports ready and records its placement, then fires load, display and hide callbacks while
 * advancing the looper clock. assertShownThenMain holds the shared rule: no MainActivity while the
 * ad is up, and MainActivity shortly after the hide.
 */
package com.fennozo.clean.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.Host;
import com.fennozo.clean.TestAd;
import com.fennozo.clean.screen.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import app.ads.core.util.AdUtils;
import app.ads.insert.AppOpenAdManager;
import app.ads.insert.InsertAdCache;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;

/**
 * Job 3: with no ad the splash opens Main at its time limit; a loaded ad is shown when the rocket
 * animation ends, holds the splash while it shows, and Main follows when it is hidden. Without an
 * SDK key no ad loads, so the test plays the SDK's part: it calls the listener that the app set on
 * its MAX ad, and puts in an ad that is ready and records its show.
 */
@RunWith(RobolectricTestRunner.class)
// The rockets' speed follows the wall clock (System.currentTimeMillis); instrumented, these
// classes read the main looper's clock, as the animation does, and as on a device.
@Config(instrumentedPackages = {"app.splash", "com.fennozo.clean.screen.splash"})
public class SplashAdTest {

    // One ad object serves as the callback argument for every listener call in the class.
    private static final TestAd AD = new TestAd(MaxAdFormat.INTERSTITIAL, "YOUR_MAX_AD_UNIT_ID", 0);

    @Before
    public void laterLaunch() throws Exception {
        // Consent given and the first launch over, stored as the app stores them.
        StringUtils.putBoolean(CleanMasterApp.appContext, "agree_privacy", true);
        StringUtils.putBoolean(SettingsStore.prefs, "splash_ad_first", false);
        TestAd.sdkReady();
    }

    @Test
    public void appOpenAd_noAdMainAtTimeLimit_loadedAdShownThenMain() throws Exception {
        // Time is measured from before the start, so the first idle ends 9.9 seconds after launch
        // whatever the start itself took.
        long start = SystemClock.uptimeMillis();
        SplashActivity noAd = Host.start(SplashActivity.class, new Intent());
        Host.idleFor(start + 9900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(noAd).getNextStartedActivity());
        // Half a second more reaches 10.4 seconds, past the limit, and MainActivity must have been
        // started by then.
        Host.idleFor(500);
        assertEquals(MainActivity.class.getName(), shadowOf(noAd).getNextStartedActivity().getComponent().getClassName());

        SplashActivity splash = Host.start(SplashActivity.class, new Intent());
        AppOpenAdManager presenter = splash.insertAds.appOpenAdManager;
        // The listener is read from the SDK's own ad object before that object is replaced,
        // because the app registered it there.
        MaxAdListener listener = TestAd.appListener(presenter.appOpenAd);
        ReadyAppOpenAd ad = new ReadyAppOpenAd(splash);
        // The swap comes before the load callback, so the later show goes to the ready stub.
        presenter.appOpenAd = ad;
        listener.onAdLoaded(AD);
        // After 200 ms the splash has shown the stub, under the placement for a launch that is not
        // the first.
        Host.idleFor(200);
        assertEquals("not_first_open_ad", ad.shownPlacement);
        assertShownThenMain(splash, listener);
    }

    /** A lite device opened from a notification: the splash ad is the open interstitial. */
    @Test
    public void interstitial_loadedAdShownThenMain() throws Exception {
        ActivityManager am = (ActivityManager) CleanMasterApp.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // A low-RAM device with the external-open extra makes the splash use the open interstitial
        // instead of the app-open ad.
        shadowOf(am).setIsLowRamDevice(true);
        SplashActivity splash = Host.start(SplashActivity.class, new Intent().putExtra("is open external", true));
        InsertAdCache cache = InsertAdCache.getInstance(splash, AdUtils.getOpenInterstitialUnitId());
        assertNotNull("the splash loads the open interstitial that it shows", cache.interstitialAd);
        MaxAdListener listener = TestAd.appListener(cache.interstitialAd);
        TestAd.ReadyInterstitial ad = new TestAd.ReadyInterstitial(AdUtils.getOpenInterstitialUnitId(), splash);
        cache.interstitialAd = ad;
        listener.onAdLoaded(AD);
        Host.idleFor(200);
        assertEquals("not_first", ad.shownPlacement);
        assertShownThenMain(splash, listener);
    }

    /** The app-open ad loaded after one was shown and closed is usable. */
    @Test
    public void appOpenAdLoadedAfterOneWasShownIsEffective() throws Exception {
        // Runs the manager on the app context without a splash, through a full load, display and
        // hide cycle.
        AppOpenAdManager presenter = new AppOpenAdManager(CleanMasterApp.appContext);
        presenter.loadAd();
        MaxAdListener listener = TestAd.appListener(presenter.appOpenAd);
        presenter.appOpenAd = new ReadyAppOpenAd(CleanMasterApp.appContext);
        listener.onAdLoaded(AD);
        listener.onAdDisplayed(AD);
        listener.onAdHidden(AD);

        // The second load may register its listener on a new ad object, so the listener is read
        // again before the second swap.
        presenter.loadAd();
        listener = TestAd.appListener(presenter.appOpenAd);
        presenter.appOpenAd = new ReadyAppOpenAd(CleanMasterApp.appContext);
        listener.onAdLoaded(AD);
        // The second loaded ad must count as usable even though the first was already shown and
        // hidden.
        assertTrue(presenter.isEffective());
    }

    /** The loaded ad is no longer ready when the animation ends: Main opens instead. */
    @Test
    public void appOpenAd_notReadyAtAnimationEnd_mainOpens() throws Exception {
        SplashActivity splash = Host.start(SplashActivity.class, new Intent());
        AppOpenAdManager presenter = splash.insertAds.appOpenAdManager;
        // The SDK reports its ad loaded; its own ad object stays not ready.
        TestAd.appListener(presenter.appOpenAd).onAdLoaded(AD);
        Host.idleFor(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertShownThenMain(SplashActivity splash, MaxAdListener listener) {
        assertNull(shadowOf(splash).getNextStartedActivity());
        listener.onAdDisplayed(AD);
        // 15 seconds is past the 10-second no-ad limit from the first test, so this shows the
        // displayed ad holds the splash.
        Host.idleFor(15000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        listener.onAdHidden(AD);
        Host.idleFor(300);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // A MAX app-open ad that always claims to be ready and, instead of showing, records the
    // placement it was asked to show under.
    static class ReadyAppOpenAd extends MaxAppOpenAd {
        String shownPlacement;

        ReadyAppOpenAd(Context context) {
            super("YOUR_MAX_AD_UNIT_ID", context);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void showAd(String placement) {
            shownPlacement = placement;
        }
    }
}
