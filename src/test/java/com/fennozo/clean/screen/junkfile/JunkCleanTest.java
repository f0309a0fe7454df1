/*
 * Runs the junk screen's clean step over files registered with MediaStoreHost. setUp stores
 * consent, adds a shared external dir and registers an APK and a PDF under Download for every
 * test. scan() waits for the scan to finish, and groupRow() scrolls to a group's header so that
 * its checkbox can be tapped. The first test confirms the system delete request and expects the
 * chosen files gone and the result screen open. The second declines the request, unticks the
 * downloads and cleans again, expecting only the APK deleted.
 */
package com.fennozo.clean.screen.junkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.MediaStoreHost;
import com.fennozo.clean.R;
import com.fennozo.clean.cleanjunk.CleanJunkState;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.clean.task.CleanJunkManager;
import app.media.scan.SettingsStore;

/**
 * Job 10: the chosen junk is deleted (media files through the system's delete request), the count
 * animation runs with back blocked, and with no ad ready the result screen follows at once; after
 * the user declines the media delete request and unticks the media, Clean up still cleans the rest.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class JunkCleanTest {
    /**
     * Set in setUp. apk (3000 bytes) and pdf (2000 bytes) are the Download files that both tests
     * work on.
     */
    private MediaStoreHost media;
    private File apk;
    private File pdf;

    @Before
    public void setUp() throws Exception {
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        ShadowEnvironment.addExternalDir("shared");
        media = MediaStoreHost.install();
        apk = media.add("Download/old-game.apk", 3000, "application/vnd.android.package-archive", 0);
        pdf = media.add("Download/report.pdf", 2000, "application/pdf", 6);
    }

    @Test
    public void cleanUpDeletesTheChosenFilesThenOpensTheResult() throws Exception {
        // The screenshot's group is never ticked, so this file must survive the clean.
        File shot = media.add("Pictures/Screenshots/shot.png", 1200, "image/png", 1);

        JunkFileActivity junk = scan();
        // Downloads are not chosen until the user ticks their group.
        groupRow(junk, R.string.downloader_files).findViewById(R.id.ckHeader).performClick();
        Host.idle();
        junk.mBtnCleanUp.performClick();
        Host.idle();

        // The media files go through the system's delete request, which the user confirms.
        assertEquals(1670, shadowOf(junk).getLastIntentSenderRequest().requestCode);
        assertEquals(MediaStoreHost.CONFIRM_DELETE, shadowOf(junk).getNextStartedActivity().getAction());
        media.confirmDelete();
        // Confirming in MediaStoreHost before delivering RESULT_OK plays the user accepting the
        // system dialog. The result comes back under the same code 1670 that was used for the
        // IntentSender.
        shadowOf(junk).callOnActivityResult(1670, Activity.RESULT_OK, null);
        // Back is blocked while the count animation runs.
        junk.onBackPressed();
        assertFalse(junk.isFinishing());

        CleanJunkManager manager = CleanJunkManager.getInstance();
        // Polls at most 100 rounds, each 20 ms of real sleep plus 100 ms of idling, until the
        // screen is finishing and the shared CleanJunkManager reports CLEAN_FINISHED.
        for (int i = 0; i < 100 && !(junk.isFinishing() && manager.state == CleanJunkState.CLEAN_FINISHED); i++) {
            Thread.sleep(20);
            Host.idleFor(100);
        }
        Host.idle();
        // The scan chose the APK and the ticked downloads group added the PDF, so both are gone.
        assertFalse(apk.exists());
        assertFalse(pdf.exists());
        assertTrue(shot.exists());
        // With no ad ready there is no countdown: the result follows the animation.
        assertEquals(View.GONE, junk.between_view.getVisibility());
        Intent result = shadowOf(junk).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Config.FUNCTION.JUNK_FILES.id, result.getIntExtra("data open result screen", 0));
        assertTrue(junk.isFinishing());
        // After the result intent nothing else is queued, so exactly one activity was started.
        assertNull(shadowOf(junk).getNextStartedActivity());
    }

    @Test
    public void declinedMediaRequestLeavesTheFilesAndTheRestCleansLater() throws Exception {
        JunkFileActivity junk = scan();
        groupRow(junk, R.string.downloader_files).findViewById(R.id.ckHeader).performClick();
        Host.idle();
        junk.mBtnCleanUp.performClick();
        Host.idle();
        assertEquals(MediaStoreHost.CONFIRM_DELETE, shadowOf(junk).getNextStartedActivity().getAction());
        // Declining with RESULT_CANCELED must delete nothing and keep the screen open, so the
        // choice can still be changed.
        shadowOf(junk).callOnActivityResult(1670, Activity.RESULT_CANCELED, null);
        Host.idle();
        assertTrue(apk.exists() && pdf.exists());
        assertFalse(junk.isFinishing());

        // Tapping the downloads header again unticks it and leaves only the APK chosen. The second
        // Clean up then removes the APK and keeps the PDF.
        groupRow(junk, R.string.downloader_files).findViewById(R.id.ckHeader).performClick();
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

    /** The junk screen, once its scan has finished. */
    private static JunkFileActivity scan() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        JunkFileActivity junk = Host.start(JunkFileActivity.class, new Intent(app, JunkFileActivity.class).putExtra("key", ""));
        // Waits at most 100 rounds of 100 ms for cleanFinished. The screen is returned even if the
        // flag never turns true, so the caller's assertions report the failure.
        for (int i = 0; i < 100 && !junk.cleanFinished; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        return junk;
    }

    /** The user scrolls the list to the group's row. */
    private static View groupRow(JunkFileActivity junk, int name) {
        // If several groups shared the name, the last match would be the one selected.
        // setSelectedGroup moves the list so that group's header row is among the laid-out
        // children.
        for (int i = 0; i < junk.groupItems.size(); i++) {
            if (junk.getString(name).equals(junk.groupItems.get(i).groupName)) {
                junk.mRecyclerView.setSelectedGroup(i);
            }
        }
        Host.idle();
        // Only laid-out children are searched, comparing item_header_name with the group's string.
        // The null check skips rows that have no header title.
        for (int i = 0; i < junk.mRecyclerView.getChildCount(); i++) {
            View row = junk.mRecyclerView.getChildAt(i);
            TextView title = row.findViewById(R.id.item_header_name);
            if (title != null && junk.getString(name).equals(title.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no group row " + junk.getString(name));
    }
}
