/*
 * Opens the app picker from a bare Activity and waits for its list of installed apps. It checks
 * that opening the picker turns the clean-notification feature on and that Chat and Mail are
 * listed with Chat first. Tapping Chat's row must tick it, store it as the only chosen package and
 * start NotifyServiceManager.
 */
package com.fennozo.clean.screen.cleanNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.TestApps;
import com.fennozo.clean.service.NotifyServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.media.scan.SettingsStore;

/** Job 19: choosing an app whose notifications are intercepted. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingTest {

    @Test
    public void toggledAppIsStoredAndSummaryServiceStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.chat", "Chat");
        TestApps.install("com.example.mail", "Mail");
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // launch starts the picker from the given activity, so the Intent is taken from that
        // activity's shadow and then started through Host.
        NotifySettingActivity.launch(from);
        NotifySettingActivity setting = (NotifySettingActivity) Host.start(shadowOf(from).getNextStartedActivity());
        // Polls at most 50 rounds of 100 ms, idling the main thread each time, until the adapter
        // has items.
        for (int i = 0; i < 50 && setting.appAdapter.getItemCount() == 0; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertTrue(SettingsStore.isCleanNotificationOn());
        assertEquals(2, setting.ll_list_app.getChildCount());
        TextView name = setting.ll_list_app.getChildAt(0).findViewById(R.id.tv_appname);
        assertEquals("Chat", name.getText().toString());

        setting.ll_list_app.getChildAt(0).performClick();
        assertTrue(((CheckBox) setting.ll_list_app.getChildAt(0).findViewById(R.id.bt_select)).isChecked());
        assertEquals(Collections.singletonList("com.example.chat"), SettingsStore.getCleanNotificationApps());
        boolean started = false;
        // Every started service is drained and checked, so other services started along the way do
        // not hide NotifyServiceManager.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started |= NotifyServiceManager.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(started);
    }
}
