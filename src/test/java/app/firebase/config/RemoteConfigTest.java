/*
 * Drives remote-config refreshes through the minute-tick broadcast against a properties file that
 * the test rewrites between ticks. Each tick is followed by Host.idle so the refresh's posted work
 * runs before the asserts read values through RemoteConfigManager and AdUtils.
 */
package app.firebase.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.fennozo.clean.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;

/**
 * Job 32: the minute tick refreshes the remote config; a served value is read, an absent key keeps
 * the code's default, and a newer value is activated once the last refresh is an hour old.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void timeTickActivatesServedValues_absentKeysKeepDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        File server = folder.newFile("remote_config.properties");
        serve(server, "ad_cache_time={\"cache_time\":5}");
        // The refresh reads the served keys from the file named by this property.
        System.setProperty("remote.config.file", server.getPath());

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.idle();
        assertEquals(5, config.getAdCacheTime().getCache_time());
        // Keys that are not served keep the code's defaults: the native unit id, and the native ad
        // switch on.
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", AdUtils.getNativeAdUnitId());
        assertTrue(config.getNativeAdSwitch().showSwitch());

        // Within the hour a newer value waits; an hour after the last refresh the tick fetches it.
        serve(server, "new_ads_id={\"nativeId\":\"native-unit\"}");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.idle();
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", AdUtils.getNativeAdUnitId());
        // Backdates the last refresh by 61 minutes (3,660,000 ms), just past the hour that the
        // tick waits for.
        SettingsStore.prefs.edit().putLong("fb_refresh_data", System.currentTimeMillis() - 61 * 60 * 1000L).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.idle();
        assertEquals("native-unit", AdUtils.getNativeAdUnitId());
        // The rewritten file no longer serves ad_cache_time, so the value drops back from 5 to the
        // default 30.
        assertEquals(30, config.getAdCacheTime().getCache_time());
    }

    /**
     * FileWriter without append truncates the file, so each call replaces every served key with
     * this one line.
     */
    private static void serve(File file, String line) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(line + "\n");
        }
    }
}
