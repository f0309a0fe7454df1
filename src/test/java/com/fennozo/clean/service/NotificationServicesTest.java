/*
 * Tests the notification services with Robolectric shadows playing the system's part.
 * NotificationListener should cancel notifications from apps chosen in settings, and
 * NotifyServiceManager's foreground summary should count them and offer a click that opens the
 * cleaner. ServiceManager should reschedule itself by an alarm when its task is removed, and its
 * notification should show the share of memory in use. In the last test, a notification from
 * another app arriving while a listed game is in front is shown in the app's own notification.
 * Settings are written straight into SettingsStore.prefs under the keys the code reads, and
 * several waits poll with sleeps.
 */
package com.fennozo.clean.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.TestApps;
import com.fennozo.clean.model.LstPkgNameTaskInfo;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.utils.Config;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import app.media.scan.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class NotificationServicesTest {

    /** An installed app, chosen as NotifySettingActivity's list stores it, and the summary service started. */
    private static NotifyServiceManager chooseAppAndStartSummary(Application app, String packageName) {
        PackageInfo chat = new PackageInfo();
        chat.packageName = packageName;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = packageName;
        // The chosen package is installed so that it is a known app.
        shadowOf(app.getPackageManager()).installPackage(chat);
        // commit() writes synchronously, so the service started below reads the chosen list; the
        // list is stored as LstPkgNameTaskInfo JSON.
        SettingsStore.prefs.edit().putBoolean("turn on clean notification", true).putString("list app clean notification",
                new Gson().toJson(new LstPkgNameTaskInfo(Collections.singletonList(packageName)))).commit();
        // Clears earlier records so the next started service is the one startIfNeeded requests.
        shadowOf(app).clearStartedServices();
        NotifyServiceManager.startIfNeeded();
        // Only create() is run on the service built from that intent; no start command is
        // delivered.
        return Robolectric.buildService(NotifyServiceManager.class, shadowOf(app).getNextStartedService()).create().get();
    }

    @Test
    public void chosenAppsNotificationIsCancelledAndCountedInTheSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotifyServiceManager summary = chooseAppAndStartSummary(app, "com.example.chat");
        // The system's part: it binds the listener, connects it and tells it of a new notification.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        // The system would call this after binding; here it is called directly.
        listener.onListenerConnected();
        shadowOf(listener).addActiveNotification("com.example.chat", 7,
                new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        // Posts the notification as the shadow holds it, so cancelling it shows up in
        // getActiveNotifications.
        listener.onNotificationPosted(listener.getActiveNotifications()[0]);
        // Polls for up to about five seconds until the listener has recorded the notification.
        for (int i = 0; i < 50 && listener.notifications.isEmpty(); i++) {
            Thread.sleep(100);
            Host.idle();
        }

        // No active notifications left means the chosen app's notification was cancelled.
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(1, listener.notifications.size());
        // The summary runs in the foreground as 10002, apart from the 10001 notification used in
        // the last test.
        assertEquals(10002, shadowOf(summary).getLastForegroundNotificationId());
        // Applying the RemoteViews inflates real views, so their texts can be read.
        View shown = shadowOf(summary).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        // The count matches the one notification the listener recorded.
        assertEquals("1 notifications were hidden", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void summaryRegistersItsClickReceiverUnexportedAndItsClickOpensTheCleaner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotifyServiceManager summary = chooseAppAndStartSummary(app, "com.example.chat");
        // The click receiver is registered on an io thread; from Android 14 it needs an export flag.
        ShadowApplication.Wrapper click = null;
        for (int i = 0; i < 50 && click == null; i++) {
            Thread.sleep(100);
            Host.idle();
            // Each pass rescans all registered receivers and matches the static receiver by
            // identity.
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                if (wrapper.broadcastReceiver == NotifyServiceManager.clickReceiver) {
                    click = wrapper;
                }
            }
        }
        assertNotNull(click);
        // Masking keeps only the not-exported bit, so the check passes whatever other flags are
        // set.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, click.flags & Context.RECEIVER_NOT_EXPORTED);

        View shown = shadowOf(summary).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        // Clicking a view inflated from RemoteViews fires its pending intent under Robolectric.
        shown.findViewById(R.id.tv_clean_spam).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // 0 is returned when the extra is missing.
        assertEquals(Config.FUNCTION.NOTIFICATION_MANAGER.id, opened.getIntExtra("data open function", 0));
    }

    @Test
    public void toolbarServiceSwipedAwayIsRestartedByItsAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceManager service = Robolectric.buildService(ServiceManager.class).create().get();
        // Clears the record so the service started by the alarm is the next one read.
        shadowOf(app).clearStartedServices();
        service.onTaskRemoved(null);

        // The system's part: the alarm goes off a second later.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Fires the alarm that onTaskRemoved scheduled; it should start the service again.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Host.idle();
        assertEquals(ServiceManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void toolbarNotificationShowsTheShareOfMemoryInUse() {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: 2.5 of 4 GB in use, and the sticky battery intent.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // In use = 4,000,000,000 − 1,500,000,000 = 2,500,000,000, i.e. 62.5% of the total, and the
        // expected text is "62%", so the fraction is dropped rather than rounded up.
        memory.availMem = 1_500_000_000L;
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Sent before the service is created so it is already sticky; the temperature extra is in
        // tenths of a degree, here 31.5 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        ServiceManager service = Robolectric.buildService(ServiceManager.class).create().get();

        View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals("62%", ((TextView) shown.findViewById(R.id.id_memory_size)).getText().toString());
    }

    @Test
    public void listedAppInFrontHidesAnotherAppsNotificationBehindTheAppsOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.chat", "Chat");
        // Turns on hiding and lists the game; the chat app is not listed.
        SettingsStore.prefs.edit().putBoolean("hide notification", true).putString("list app game boost",
                new Gson().toJson(new LstPkgNameTaskInfo(Collections.singletonList("com.example.game")))).commit();
        // The system's part: the listed game came to the front a moment ago; a chat message arrives.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.example.game",
                System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        // Only sleeps, without idling the main looper, until the listener reports the game as the
        // last package in front, for up to about five seconds.
        for (int i = 0; i < 50 && !"com.example.game".equals(listener.lastPackage); i++) {
            Thread.sleep(100);
        }
        SpannableString text = new SpannableString("See you at 8");
        // Bolds the "8", so the styled text is checked to come out as the same plain characters.
        text.setSpan(new StyleSpan(Typeface.BOLD), 11, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shadowOf(listener).addActiveNotification("com.example.chat", 7, new Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Ann").setContentText(text).build());
        listener.onNotificationPosted(listener.getActiveNotifications()[0]);
        Host.idle();

        // 10001 is the app's own notification, which should now carry the chat message.
        Notification own = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10001);
        assertNotNull(own);
        View shown = own.contentView.apply(app, new FrameLayout(app));
        assertEquals("See you at 8", ((TextView) shown.findViewById(R.id.content_tv)).getText().toString());
        // The chat app's own notification is cancelled once it has been shown in the app's
        // notification.
        assertEquals(0, listener.getActiveNotifications().length);
    }
}
