/*
 * Plays the AppLovin SDK's part for the app's native ads and records Firebase Analytics events
 * through ShadowAnalytics. The first test delivers an ad to the Me tab's NativeAdsCache by calling
 * the listener that the app set on its loader, then fires the revenue listener. The second test
 * checks what the home cache keeps after MainActivity is destroyed mid-load.
 */
package com.fennozo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.applovin.impl.mediation.ads.MaxNativeAdLoaderImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.main.personal.FragmentPersional;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.ads.insert.NativeAdsCache;
import app.media.scan.SettingsStore;

/**
 * Job 31: the Me tab requests its native ad; once delivered to the listener that the app set on
 * its loader, the ad is shown in the tab's container, and its paid revenue reaches Firebase
 * Analytics as an event with value and currency. Without an SDK key no ad loads, so the test plays
 * the SDK's part with a MaxAd of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAdTest.ShadowAnalytics.class)
public class NativeAdTest {

    /**
     * Its revenue, 0.02, is the value that the revenue event must carry.
     */
    private static final TestAd PAID = new TestAd(MaxAdFormat.NATIVE, "YOUR_NATIVE_AD_UNIT_ID", 0.02);

    @Test
    public void meTabNativeAdShownAndRevenueLogged() throws Exception {
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        TestAd.sdkReady();

        MainActivity main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Selecting the Me tab makes it request its native ad; pager item 1 is that tab.
        main.mBottomNavigationView.setSelectedItemId(R.id.navigation_persional);
        Host.idle();
        FragmentPersional me = (FragmentPersional) main.pagerAdapter.getItem(1);
        NativeAdsCache cache = me.nativeAdCache;
        assertNotNull("the Me tab requests its native ad", cache.nativeAdLoader);
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", cache.nativeAdLoader.getAdUnitId());

        // Reflection through the loader's private fields reaches the listener that the app set, so
        // the test can deliver the ad as the SDK would.
        MaxNativeAdLoaderImpl loader = (MaxNativeAdLoaderImpl) TestAd.field(MaxNativeAdLoader.class, "a").get(cache.nativeAdLoader);
        MaxNativeAdListener listener = (MaxNativeAdListener) TestAd.field(MaxNativeAdLoaderImpl.class, "d").get(loader);
        listener.onNativeAdLoaded(cache.nativeAdView, PAID);
        // Idling runs the work that the listener posted before the container is checked.
        Host.idle();
        assertSame(cache.nativeAdView, me.nativeAdContainer.getChildAt(0));
        assertEquals(View.VISIBLE, cache.nativeAdView.getVisibility());

        // The revenue listener is reached by reflection in the same way.
        MaxAdRevenueListener revenue = (MaxAdRevenueListener)
                TestAd.field(com.applovin.impl.mediation.ads.a.class, "revenueListener").get(loader);
        revenue.onAdRevenuePaid(PAID);
        Bundle paid = ShadowAnalytics.events.get("Ad_Impression_Revenue_Max");
        assertEquals(0.02, paid.getDouble(FirebaseAnalytics.Param.VALUE), 1e-9);
        assertEquals("USD", paid.getString(FirebaseAnalytics.Param.CURRENCY));
        assertEquals("Google AdMob", paid.getString("adNetwork"));
    }

    /** Home closed while its header's native ad loads: the cache keeps loading, not the closed screen's slot. */
    @Test
    public void closedHomeIsNotKeptByItsLoadingNativeAd() throws Exception {
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        TestAd.sdkReady();
        // Built with setup alone, not Host.start, so the activity can be destroyed through its
        // controller.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Host.idle();
        // This is the same keyed cache instance that the home header uses, reached through
        // getInstance.
        NativeAdsCache cache = NativeAdsCache.getInstance(CleanMasterApp.appContext, "nativeads_cache_home");
        assertTrue(cache.isLoading);
        assertNotNull("the header's ad slot waits for the ad", cache.container);
        // After destroy, the load continues while the cache drops the screen's container and
        // callback.
        main.destroy();
        assertTrue(cache.isLoading);
        assertNull(cache.container);
        assertNull(cache.callback);
    }

    /** Keeps the events that the app sends to Firebase Analytics, by name. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowAnalytics {
        /**
         * Static so the test can read it after the app's calls; put keeps only the last Bundle for
         * each event name.
         */
        static final Map<String, Bundle> events = new HashMap<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            events.put(name, params);
        }
    }
}
