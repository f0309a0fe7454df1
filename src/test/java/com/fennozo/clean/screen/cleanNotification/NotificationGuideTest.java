/*
 * Follows the first visit to the notification manager. With only consent stored, MainActivity must
 * route to the guide screen. The guide's open button starts the listener settings page for a
 * result, together with a hint screen. Once the listener is enabled in secure settings and that
 * result comes back, the guide must start the app picker and finish.
 */
package com.fennozo.clean.screen.cleanNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.guildPermission.GuildPermissionActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.service.NotificationListener;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.media.scan.SettingsStore;

/** Job 18: the first entry to the notification manager goes through its guide. */
@RunWith(RobolectricTestRunner.class)
public class NotificationGuideTest {

    @Test
    public void firstEntryOpensGuide_afterAccessTheAppChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No first-open flag for the notification manager is stored, and the expected next screen
        // is the guide rather than the clean screen.
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("data open function", Config.FUNCTION.NOTIFICATION_MANAGER.id));
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationCleanGuildActivity.class.getName(), guideIntent.getComponent().getClassName());

        NotificationCleanGuildActivity guide = (NotificationCleanGuildActivity) Host.start(guideIntent);
        guide.findViewById(R.id.btn_open).performClick();
        // The listener settings, for result 114, with the hint screen on top.
        ShadowActivity.IntentForResult settings = null;
        boolean hint = false;
        // Every activity started for a result is drained, since both the settings page and the
        // hint screen appear. settings keeps the last one whose action is the listener settings
        // action.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(guide).getNextStartedActivityForResult()) != null; ) {
            if ("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS".equals(next.intent.getAction())) {
                settings = next;
            }
            // The hint is matched by its component class name because its intent is explicit,
            // while the settings page is matched by action.
            hint |= next.intent.getComponent() != null
                    && GuildPermissionActivity.class.getName().equals(next.intent.getComponent().getClassName());
        }
        assertEquals(114, settings.requestCode);
        assertTrue(hint);

        // The user turns the listener on in the system settings and comes back.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // The listener is recorded as enabled before the result is delivered, so the guide's check
        // on return sees access granted.
        shadowOf(guide).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Host.idle();
        assertEquals(NotifySettingActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
