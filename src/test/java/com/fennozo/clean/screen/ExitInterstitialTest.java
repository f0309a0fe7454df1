/*
 * Follows the app's interstitial through its cache. A tool screen requests an ad when it opens,
 * and the junk screen shows a ready ad after the between-ads countdown. The result screen starts
 * only when the ad is hidden, a countdown asked for twice fires once, and a cache outlives the
 * screen that was left. An ad loaded after a shown one stays in place. Tests that need an ad wait
 * for the SDK, read the listener the app set on the SDK's ad, swap in a ReadyInterstitial and then
 * call onAdLoaded. Waits are loops of 100 ms sleeps, each followed by Host.idle.
 */
package com.fennozo.clean.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.TestAd;
import com.fennozo.clean.screen.devic.DeviceActivityInert;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.widget.AdBetweenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.core.util.AdUtils;
import app.ads.insert.EmptyLifecycle;
import app.ads.insert.InsertAdCache;
import app.media.scan.SettingsStore;

/**
 * Job 30: a tool screen opened from Main requests the interstitial; when the junk screen is done,
 * a ready one shows after the between-ads countdown, and the result screen follows when it is
 * closed. (With no ad ready the result opens at once: JunkCleanTest.) Without an SDK key no ad
 * loads, so the test plays the SDK's part: it calls the listener that the app set on its MAX ad,
 * and puts in an ad that is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitInterstitialTest {

    /**
     * The revenue of 0 makes the ad's revenue precision empty; the unit id is the same one the
     * ReadyInterstitial instances are built with.
     */
    private static final TestAd AD = new TestAd(MaxAdFormat.INTERSTITIAL, "YOUR_INTERSTITIAL_AD_UNIT_ID", 0);

    @Test
    public void readyAdShowsAfterTheCountdownThenTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is in place before any screen starts.
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        ShadowEnvironment.addExternalDir("shared");
        // A 3000-byte .apk in external storage gives the junk clean something to delete; that it
        // is gone once the show is asked for shows the clean ran before the ad.
        File apk = new File(Environment.getExternalStorageDirectory(), "old-game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[3000]);
        }
        // The SDK is ready before Main opens, as at launch (without a key after ~12 s); opening a
        // tool screen from Main then requests the insert unit's interstitial.
        TestAd.sdkReady();
        Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // Started directly with an empty "key" extra, not through JunkFileActivity.launch.
        JunkFileActivity junk = Host.start(JunkFileActivity.class, new Intent(app, JunkFileActivity.class).putExtra("key", ""));
        InsertAdCache cache = junk.interstitialAd;
        assertNotNull(cache.interstitialAd);
        assertTrue(cache.isLoading);
        // Must come before the swap: appListener finds the listener only through the SDK's own ad,
        // and a ReadyInterstitial declares no field it could find.
        MaxAdListener listener = TestAd.appListener(cache.interstitialAd);
        TestAd.ReadyInterstitial ad = new TestAd.ReadyInterstitial("YOUR_INTERSTITIAL_AD_UNIT_ID", junk);
        cache.interstitialAd = ad;
        // The load is reported after the swap, so the cache already holds the ready ad when the
        // app reacts to it.
        listener.onAdLoaded(AD);

        // Polls up to 100 rounds of 100 ms for the scan to finish before the clean button is
        // pressed.
        for (int i = 0; i < 100 && !junk.cleanFinished; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        junk.mBtnCleanUp.performClick();
        Host.idle();
        // Right after the click the countdown view shows and no show has been asked for; the show
        // comes when the countdown ends, within about 10 s of polling.
        assertEquals(View.VISIBLE, junk.between_view.getVisibility());
        assertNull(ad.shownPlacement);
        for (int i = 0; i < 100 && ad.shownPlacement == null; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertNotNull(ad.shownPlacement);
        assertFalse(apk.exists());
        // onAdDisplayed hides the countdown view but must not start the result screen yet; only
        // onAdHidden starts it, and the junk screen then finishes.
        listener.onAdDisplayed(AD);
        Host.idle();
        assertEquals(View.GONE, junk.between_view.getVisibility());
        assertNull(shadowOf(junk).getNextStartedActivity());
        listener.onAdHidden(AD);
        Host.idle();
        assertEquals(ResultAcitvity.class.getName(), shadowOf(junk).getNextStartedActivity().getComponent().getClassName());
        assertTrue(junk.isFinishing());

        // The next tool screen requests a new one.
        DeviceActivityInert device = Host.start(DeviceActivityInert.class, new Intent(app, DeviceActivityInert.class));
        assertNotNull(device.interstitialAd.interstitialAd);
        assertTrue(device.interstitialAd.isLoading);
    }

    /** A second request while the countdown runs (back pressed during it) starts it again from 3. */
    @Test
    public void countdownAskedAgainRunsOnceFromThree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        DeviceActivityInert device = Host.start(DeviceActivityInert.class, new Intent(app, DeviceActivityInert.class));
        AdBetweenView between = device.getAdView();
        int[] shown = {0};
        // The counter is a one-element array so that the lambda can change it.
        between.setCallBack(() -> shown[0]++);
        // About 2.5 s of polling lets the first countdown run part way before the second request.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        between.setCallBack(() -> shown[0]++);
        // The tip reads 3 again right after the second setCallBack, so the countdown restarted
        // instead of carrying on.
        assertEquals(app.getString(R.string.tv_between_tips, "3"), between.tvTips.getText().toString());
        for (int i = 0; i < 100 && shown[0] == 0; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertEquals(1, shown[0]);
        // No timer is left counting.
        int left = between.countdown;
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertEquals(left, between.countdown);
        assertEquals(1, shown[0]);
    }

    /** A screen left while its ad loads; the next screen finds the cache holding it, not the one left. */
    @Test
    public void nextScreenTakesTheCacheOfOneLeftWhileItsAdLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        TestAd.sdkReady();
        Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        DeviceActivityInert first = Host.start(DeviceActivityInert.class, new Intent(app, DeviceActivityInert.class));
        InsertAdCache cache = first.interstitialAd;
        assertTrue(cache.isLoading);
        // Finishing the first screen clears the cache's listener while its load is still running.
        first.finish();
        assertNull(cache.listener);
        DeviceActivityInert second = Host.start(DeviceActivityInert.class, new Intent(app, DeviceActivityInert.class));
        // The next screen of the same kind gets the same cache object, which now points at the new
        // screen as its activity.
        assertSame(cache, second.interstitialAd);
        assertSame(second, cache.activity);
    }

    /** An ad loaded after one was shown and closed is ready, and a further load request keeps it. */
    @Test
    public void adLoadedAfterOneWasShownIsReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        TestAd.sdkReady();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // Built directly on Main with the insert unit id, not through a tool screen.
        InsertAdCache cache = new InsertAdCache(main, AdUtils.getInsertUnitId());
        cache.loadAd();
        MaxAdListener listener = TestAd.appListener(cache.interstitialAd);
        cache.interstitialAd = new TestAd.ReadyInterstitial(AdUtils.getInsertUnitId(), main);
        listener.onAdLoaded(AD);
        // showAd with an empty placement returns true for the ready ad; the displayed and hidden
        // callbacks then play out the whole show.
        assertTrue(cache.showAd(""));
        listener.onAdDisplayed(AD);
        listener.onAdHidden(AD);

        // A new load after the close makes a new SDK ad, so the listener is read again before the
        // next swap.
        cache.loadAd();
        listener = TestAd.appListener(cache.interstitialAd);
        TestAd.ReadyInterstitial next = new TestAd.ReadyInterstitial(AdUtils.getInsertUnitId(), main);
        cache.interstitialAd = next;
        listener.onAdLoaded(AD);
        assertTrue(cache.isAdEffective());
        // With an effective ad held, a further loadAd leaves the same ready instance in place.
        cache.loadAd();
        assertSame(next, cache.interstitialAd);
        // The EmptyLifecycle built on the cache reports a state of at least INITIALIZED.
        assertTrue(new EmptyLifecycle(cache).getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED));
    }
}
