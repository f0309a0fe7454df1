/*
 * Drives the main screen through the storage gate on a 360×740 dp screen, with all-files access
 * denied through the AppOpsManager shadow. The startup prompt is dismissed first. A tap on the
 * first home tile then brings up the same dialog, and its open button must start the system page
 * for all-files access. After the mode is switched to allowed and that page reports back with
 * RESULT_OK, the pending function must start; for the first tile that is the junk file screen.
 */
package com.fennozo.clean.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.dialog.StoragePerDialog;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.media.scan.SettingsStore;

/**
 * Job 8 on Android 11+: without all-files access a home tile opens the storage dialog, its button
 * opens the system's all-files page, and once access is granted there the chosen function opens.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class StorageGateTest {

    @Test
    public void tileWithoutAccessAsksAndOpensTheFunctionAfterTheGrant() {
        Application app = RuntimeEnvironment.getApplication();
        // The consent flag is written with commit, which is synchronous, so it is in the
        // preferences before MainActivity starts.
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        ShadowEnvironment.addExternalDir("shared");
        // As on a device: all-files access is off until the user turns it on in Settings.
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));

        // A second after the first start the app asks once, for no function; its close button leaves it.
        Host.idleFor(1000);
        // Both dialogs are found by a tag equal to StoragePerDialog's simple class name; the
        // tile's dialog is looked up the same way further down.
        StoragePerDialog first = (StoragePerDialog) main.getSupportFragmentManager()
                .findFragmentByTag(StoragePerDialog.class.getSimpleName());
        first.getDialog().findViewById(R.id.clean_close_img).performClick();
        Host.idle();
        // Closing the startup prompt must start nothing, so the settings page seen later can only
        // come from the tile's dialog.
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView grid = main.findViewById(R.id.rcv_home_horizontal);
        // Child 0 of the home grid is the tile whose function is checked at the end,
        // JunkFileActivity.
        grid.getChildAt(0).performClick();
        Host.idle();
        StoragePerDialog dialog = (StoragePerDialog) main.getSupportFragmentManager()
                .findFragmentByTag(StoragePerDialog.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.btn_open).performClick();
        Host.idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());

        // Access is granted before the result is delivered, so the screen's check on return sees
        // MODE_ALLOWED. receiveResult is given the same Intent that was started so the shadow can
        // match it to the pending request.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        Host.idle();
        assertEquals(JunkFileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
