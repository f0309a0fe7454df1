/*
 * Runs against the application that Robolectric starts and checks what start-up leaves behind: the
 * install time, the broadcast receivers, and the foreground ServiceManager with its toolbar
 * notification. Broadcasts are sent on the application and Host.idle drains the main looper, so
 * receivers finish before each assert. Notifications are read back by id from the shadow
 * NotificationManager.
 */
package com.fennozo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;

import com.fennozo.clean.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.scan.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class CleanMasterAppTest {

    @Test
    public void startRegistersReceiversAndShowsToolbarNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        assertTrue(SettingsStore.getInstallTime() > 0);
        List<String> registered = new ArrayList<>();
        // Flattens each registration into "ReceiverClass action" strings so that containsAll can
        // check every receiver-action pair at once; on failure the message lists all of them.
        for (ShadowApplication.Wrapper wrapper : shadowApp.getRegisteredReceivers()) {
            for (int i = 0; i < wrapper.intentFilter.countActions(); i++) {
                registered.add(wrapper.broadcastReceiver.getClass().getSimpleName() + " " + wrapper.intentFilter.getAction(i));
            }
        }
        assertTrue(registered.toString(), registered.containsAll(Arrays.asList(
                "AlarmReceiver " + Intent.ACTION_TIME_TICK,
                "BatteryStatusReceiver " + Intent.ACTION_BATTERY_CHANGED,
                "BatteryStatusReceiver " + Intent.ACTION_POWER_CONNECTED,
                "BatteryStatusReceiver " + Intent.ACTION_POWER_DISCONNECTED,
                "PackageRecerver " + Intent.ACTION_PACKAGE_ADDED,
                "PackageRecerver " + Intent.ACTION_PACKAGE_REMOVED)));

        // The system's part: a device always holds the sticky battery broadcast.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 50);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Temperature is in tenths of a degree, so 312 is 31.2 °C; level 50 of scale 100 is half
        // charge.
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        app.sendStickyBroadcast(battery);
        Host.idle();

        // Start-up must have started ServiceManager; the shadow only records the intent, so the
        // service is built and run by hand next.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(ServiceManager.class.getName(), started.getComponent().getClassName());
        ServiceManager service = Robolectric.buildService(ServiceManager.class, started).create().startCommand(0, 1).get();
        // startCommand(0, 1) passes no flags and start id 1; the service must go foreground with
        // notification id 1000 on channel "1000".
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("1000", shadowOf(service).getLastForegroundNotification().getChannelId());

        // The click receiver is registered on an io thread; from Android 14 it needs an export flag.
        ShadowApplication.Wrapper click = null;
        // Polls up to 50 times, 100 ms apart (about 5 s), and idles the main looper each round
        // until the static clickReceiver appears among the registrations.
        for (int i = 0; i < 50 && click == null; i++) {
            Thread.sleep(100);
            Host.idle();
            for (ShadowApplication.Wrapper wrapper : shadowApp.getRegisteredReceivers()) {
                if (wrapper.broadcastReceiver == ServiceManager.clickReceiver) {
                    click = wrapper;
                }
            }
        }
        assertNotNull(click);
        // Masking the flags checks that RECEIVER_NOT_EXPORTED is set, whatever other flags come
        // with it.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, click.flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void registeredReceiversReactToTheirBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Host.idle();
        assertTrue(SettingsStore.isPowerConnected());

        // An hour after install, the minute tick posts the memory reminder.
        SettingsStore.prefs.edit().putLong("time install app", System.currentTimeMillis() - 3600000L).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.idle();
        assertNotNull(shadowOf(manager).getNotification(10004));

        // Removing another package posts the reminder with id 10007.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        Host.idle();
        assertNotNull(shadowOf(manager).getNotification(10007));
    }
}
