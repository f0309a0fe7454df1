/*
 * Checks four reminder paths from trigger to result. A low battery level posts notification 10006.
 * An app install posts 10010, whose tap opens the splash screen toward the app detail. A reminder
 * sent through the notification helper opens the NotifyActivity pop-up, whose button opens the
 * function. A second install reaching a pop-up already on screen switches its target app. Each
 * test sends its trigger, runs queued work with Host.idle, and reads the result from Robolectric's
 * notification manager or its queue of started activities.
 */
package com.fennozo.clean.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.notify.NotifyActivity;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.main.notify.NotificationUtil;
import app.media.scan.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void batteryAtTwentyPercentPostsTheLowBatteryReminder() {
        Application app = RuntimeEnvironment.getApplication();
        // Level 20 of scale 100 is 20%, the figure the reminder text must show; because the
        // broadcast is sticky, it also reaches receivers registered after it is sent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Host.idle();

        // If no notification was posted under 10006, getNotification returns null and the next
        // line fails with a NullPointerException.
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10006);
        // The custom content view is applied to a new parent, so its text can be read from real
        // inflated views.
        TextView text = reminder.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.textContent);
        assertEquals("Battery at 20%. Check what uses it", text.getText().toString());
    }

    @Test
    public void installPostsNotificationWhoseTapOpensTheAppDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        // The package is installed before the broadcast, so anything that looks up the added
        // package finds it.
        shadowOf(app.getPackageManager()).installPackage(chat);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        Host.idle();

        // Sending the content intent plays the user's tap; the activity it starts goes onto the
        // application's queue of started activities, which is read next.
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10010).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The tap goes to the splash screen, not straight to the detail screen, and the function
        // to open travels as an int id under "data open function".
        assertEquals(Config.FUNCTION.APP_INFO.id, opened.getIntExtra("data open function", 0));
        // The kind of click that the reminder carries: 1, as on the older broadcast path.
        assertEquals(1, opened.getIntExtra(NotificationUtil.EXTRA_CLICK_BUTTON_TYPE, 0));
        // The installed package's ApplicationInfo travels as a parcelable extra; only its
        // packageName is checked.
        ApplicationInfo installed = opened.getParcelableExtra(NotificationUtil.EXTRA_APP_INSTALL);
        assertEquals("com.example.chat", installed.packageName);
    }

    @Test
    public void reminderShowsTheNotifyPopUpWhoseButtonOpensTheFunction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Below Android 10 a reminder goes this way (showByType, PackageRecerver); the host runs a
        // later one, so the call is made as they make it.
        NotificationUtil.showNotification(app, 10004, NotifyActivity.PHONE_BOOST_TYPE, "", 10004, null);
        Host.idle();

        // The pop-up is started from the intent the reminder fired, and the next assertion expects
        // the clean-RAM success flag to be set once it has started.
        NotifyActivity popUp = (NotifyActivity) Host.start(shadowOf(app).getNextStartedActivity());
        assertTrue(SettingsStore.isShowCleanRamSuccess());
        // A real click goes through the view's listener, after which the pop-up must both start
        // the splash screen for PHONE_BOOST and finish.
        popUp.bt_action.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Config.FUNCTION.PHONE_BOOST.id, opened.getIntExtra("data open function", 0));
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void secondInstallWhileThePopUpShowsOpensTheNewApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both reminders use id 10010 and the app-info type and differ only in label and package,
        // so the checked package tells which one the button acted on.
        NotificationUtil.showNotification(app, 10010, NotifyActivity.APP_INFO_TYPE, "Chat", 10010, appInfo("com.example.chat"));
        Host.idle();
        // The pop-up gets its own copy of the intent, as on a device.
        NotifyActivity popUp = (NotifyActivity) Host.start(new Intent(shadowOf(app).getNextStartedActivity()));
        // The next install's pop-up reaches the one on screen (single top) as a new intent.
        NotificationUtil.showNotification(app, 10010, NotifyActivity.APP_INFO_TYPE, "Maps", 10010, appInfo("com.example.maps"));
        Host.idle();
        // onNewIntent is called directly with the second started intent; the button must then open
        // the second package, not the first.
        popUp.onNewIntent(shadowOf(app).getNextStartedActivity());
        // What a tap on the button runs (ButterKnife's double-tap guard is shared across tests).
        popUp.clean(popUp.bt_action);
        ApplicationInfo opened = shadowOf(app).getNextStartedActivity().getParcelableExtra(NotificationUtil.EXTRA_APP_INSTALL);
        assertEquals("com.example.maps", opened.packageName);
    }

    /**
     * Only packageName is set, the one field the assertions read back.
     */
    private static ApplicationInfo appInfo(String packageName) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        return info;
    }
}
