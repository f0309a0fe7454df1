/*
 * Checks how the install's attribution channel is stored and which interstitial spacing follows
 * from it, for an organic install and a paid one.
 */
package com.fennozo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennozo.clean.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.core.util.AdUtils;
import app.firebase.config.RemoteConfigManager;
import app.media.scan.SettingsStore;
import app.media.scan.TenjinInitializer;
import app.util.common.text.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @Test
    public void splashStoresOrganicChannelAndOrganicSettingsApply() {
        StringUtils.putBoolean(CleanMasterApp.appContext, "agree_privacy", true);
        Host.start(SplashActivity.class, new Intent());
        // 2.5 s of clock lets the splash run its attribution step, which records the Tenjin init
        // time and the organic channel.
        Host.idleFor(2500);
        assertFalse(SettingsStore.prefs.getString("TENGJIN_INIT_UTC_SAVE_TIME", "").isEmpty());
        assertEquals("organic", SettingsStore.getAdjustTrackerChannel());
        assertTrue(AdUtils.isOrganic());
        // Organic installs wait 300 s between interstitials by default.
        SettingsStore.prefs.edit().putLong("show_insert_ad_time", System.currentTimeMillis() - 10000L).commit();
        // A last interstitial 10 s ago is under the 300 s organic wait, so the interval has not
        // elapsed.
        assertFalse(RemoteConfigManager.getInstance().isInsertAdIntervalElapsed());
    }

    @Test
    public void paidChannelPicksPaidSettingsAndIsKept() {
        TenjinInitializer.saveTrackerChannel("Facebook");
        // A later organic report does not replace the paid channel that was stored first.
        TenjinInitializer.saveTrackerChannel("organic");
        assertEquals("Facebook", SettingsStore.getTrackerChannelOrDefault());
        assertFalse(AdUtils.isOrganic());
        // Paid installs have no wait between interstitials by default.
        SettingsStore.prefs.edit().putLong("show_insert_ad_time", System.currentTimeMillis() - 10000L).commit();
        // With a zero wait, the same 10 s gap already counts as elapsed.
        assertTrue(RemoteConfigManager.getInstance().isInsertAdIntervalElapsed());
    }
}
