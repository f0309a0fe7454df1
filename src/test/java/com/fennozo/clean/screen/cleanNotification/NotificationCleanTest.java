/*
 * Checks notification cleaning end to end with Robolectric. Two apps are installed, the stored
 * settings pick only Chat, the listener is enabled in secure settings, and three notifications sit
 * in the listener's shade. After connecting, the listener keeps only Chat's two, and the clean
 * screen lists both as selected. Unticking the first row and pressing Clean must leave just that
 * notification in listener.notifications, store "1" as the result text, open the result screen and
 * make the summary service's foreground notification report one hidden.
 */
package com.fennozo.clean.screen.cleanNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.TestApps;
import com.fennozo.clean.model.LstPkgNameTaskInfo;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.service.NotificationListener;
import com.fennozo.clean.service.NotifyServiceManager;
import com.fennozo.clean.utils.Config;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import app.media.scan.SettingsStore;

/**
 * Job 22: the notifications that the listener took from a chosen app are listed; Clean drops the
 * checked ones and the "N hidden" summary counts what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    @Test
    public void capturedNotificationsListed_cleanRemovesCheckedAndUpdatesSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.chat", "Chat");
        TestApps.install("com.example.mail", "Mail");
        // Stored as the app stores them: consent, the guide done, the feature on, Chat chosen,
        // and the listener access granted in the system settings.
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true)
                .putBoolean("first open function" + Config.FUNCTION.NOTIFICATION_MANAGER.id, false)
                .putBoolean("turn on clean notification", true)
                .putString("list app clean notification",
                        new Gson().toJson(new LstPkgNameTaskInfo(Collections.singletonList("com.example.chat"))))
                .commit();
        // Writing the flattened component into enabled_notification_listeners is how Settings
        // records a granted listener, so the app sees access as on.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // The summary service is created before any notification arrives so its last foreground
        // notification can be read after the clean.
        NotifyServiceManager summary = Robolectric.buildService(NotifyServiceManager.class).create().get();
        // The system binds the listener with the notifications in the shade.
        ServiceController<NotificationListener> bound = Robolectric.buildService(NotificationListener.class).create();
        NotificationListener listener = bound.get();
        shadowOf(listener).addActiveNotification(posted("com.example.chat", 1, "Hi"));
        shadowOf(listener).addActiveNotification(posted("com.example.chat", 2, "Lunch?"));
        shadowOf(listener).addActiveNotification(posted("com.example.mail", 3, "Invoice"));
        // On connecting, the listener reads the three active notifications. Mail's one is expected
        // to be dropped because only Chat is chosen, which leaves two.
        listener.onListenerConnected();
        // Polls at most 50 rounds of 100 ms, idling the main thread each round, until the listener
        // holds two entries; if it never does, the later assertions fail.
        for (int i = 0; i < 50 && listener.notifications.size() < 2; i++) {
            Thread.sleep(100);
            Host.idle();
        }

        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("data open function", Config.FUNCTION.NOTIFICATION_MANAGER.id));
        // MainActivity is opened with the function id in "data open function". Because the
        // first-open flag is already false, the next activity it starts is the clean screen.
        NotificationCleanActivity clean = (NotificationCleanActivity) Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(2, clean.rcvNotification.getChildCount());
        // "2/2" is the selected count over the listed count, so both captured notifications start
        // selected.
        assertEquals("2/2", clean.tv_select_number.getText().toString());
        TextView kept = clean.rcvNotification.getChildAt(0).findViewById(R.id.tv_title);
        String keptTitle = kept.getText().toString();

        // Tapping row 0's select area unticks it, giving "1/2". Clean then removes only row 1, so
        // the notification left is the one with row 0's title.
        clean.rcvNotification.getChildAt(0).findViewById(R.id.bt_select_layout).performClick();
        assertEquals("1/2", clean.tv_select_number.getText().toString());
        clean.findViewById(R.id.tv_clean).performClick();
        Host.idle();
        assertEquals(1, listener.notifications.size());
        assertEquals(keptTitle, listener.notifications.get(0).barNotification.getNotification().extras
                .getString(Notification.EXTRA_TITLE));
        // SettingsStore keeps the result screen's text per function; after the clean it reads "1",
        // and the summary below reads the same count.
        assertEquals("1", SettingsStore.getDataOpenResultText(Config.FUNCTION.NOTIFICATION_MANAGER));
        assertEquals(ResultAcitvity.class.getName(), shadowOf(clean).getNextStartedActivity().getComponent().getClassName());
        // The summary's RemoteViews are inflated into a FrameLayout with apply so that
        // tv_content's text can be read as the user would see it.
        Notification shown = shadowOf(summary).getLastForegroundNotification();
        TextView text = shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_content);
        assertEquals(app.getString(R.string.text_were_hidden, "1"), text.getText().toString());
        // Destroying the listener's controller ends the service lifecycle begun with create.
        bound.destroy();
    }

    /**
     * Builds a posted notification for packageName; only the package, id and title vary. The title
     * goes into EXTRA_TITLE, which the clean assertions read back to tell the kept notification
     * apart.
     */
    private static StatusBarNotification posted(String packageName, int id, String title) {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        return new StatusBarNotification(packageName, packageName, id, null, 10000, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }
}
