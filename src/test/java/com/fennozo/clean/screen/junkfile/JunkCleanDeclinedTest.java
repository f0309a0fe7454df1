package com.fennozo.clean.screen.junkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fennozo.clean.Host;
import com.fennozo.clean.MediaStoreHost;
import com.fennozo.clean.R;
import com.fennozo.clean.cleanjunk.CleanJunkState;
import com.fennozo.clean.screen.result.ResultAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.clean.task.CleanJunkManager;
import app.media.scan.SettingsStore;

/** Job 10: after the user declines the media delete request and unticks the media, Clean up still cleans the rest. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class JunkCleanDeclinedTest {

    @Test
    public void declinedMediaRequestLeavesTheFilesAndTheRestCleansLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        ShadowEnvironment.addExternalDir("shared");
        MediaStoreHost media = MediaStoreHost.install();
        File apk = media.add("Download/old-game.apk", 3000, "application/vnd.android.package-archive", 0);
        File pdf = media.add("Download/report.pdf", 2000, "application/pdf", 6);

        JunkFileActivity junk = Host.start(JunkFileActivity.class, new Intent(app, JunkFileActivity.class).putExtra("key", ""));
        for (int i = 0; i < 100 && !junk.cleanFinished; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        JunkCleanTest.groupRow(junk, R.string.downloader_files).findViewById(R.id.ckHeader).performClick();
        Host.idle();
        junk.mBtnCleanUp.performClick();
        Host.idle();
        assertEquals(MediaStoreHost.CONFIRM_DELETE, shadowOf(junk).getNextStartedActivity().getAction());
        shadowOf(junk).callOnActivityResult(1670, Activity.RESULT_CANCELED, null);
        Host.idle();
        assertTrue(apk.exists() && pdf.exists());
        assertFalse(junk.isFinishing());

        JunkCleanTest.groupRow(junk, R.string.downloader_files).findViewById(R.id.ckHeader).performClick();
        Host.idle();
        junk.mBtnCleanUp.performClick();
        CleanJunkManager manager = CleanJunkManager.getInstance();
        for (int i = 0; i < 100 && !(junk.isFinishing() && manager.state == CleanJunkState.CLEAN_FINISHED); i++) {
            Thread.sleep(20);
            Host.idleFor(100);
        }
        assertEquals(ResultAcitvity.class.getName(), shadowOf(junk).getNextStartedActivity().getComponent().getClassName());
        assertFalse(apk.exists());
        assertTrue(pdf.exists());
    }
}
