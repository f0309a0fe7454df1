/*
 * Drives the Home tab of MainActivity in a Robolectric activity. A shared helper grants storage
 * access, starts the activity and polls until the header's scan reports SCAN_FINISHED. Both tests
 * then click views and read the next started intent from the activity's shadow. The first test
 * checks the header's size text and Clean button, each of the six grid tools against the order of
 * Config.HOME_FUNCTIONS and its target screen, and back handling on the second page. The second
 * test overwrites SDK_INT with 29 around the Clean click.
 */
package com.fennozo.clean.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.cleanNotification.NotificationCleanGuildActivity;
import com.fennozo.clean.screen.devic.DeviceActivityInert;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.lragefile.LrageFileActivity;
import com.fennozo.clean.screen.strorage.AppListActivity;
import com.fennozo.clean.screen.strorage.DeepFileActivityInert;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.HomeHeadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.media.scan.SettingsStore;

/** On a phone-sized screen, so that the whole grid is on screen under the header. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
public class HomeTabTest {

    @Test
    public void homeShowsJunkSizeAndSixToolsThatOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = mainAfterHeaderScan(app);

        // The header scans at once and then shows the size found on its Clean button.
        HomeHeadView head = main.homeFragment.headAdapter.headView;
        // The combined label must equal the number text joined directly to its unit text, with
        // nothing between them.
        assertEquals(head.junkSize.getText() + "" + head.junkSizeType.getText(), head.tv_junk_size.getText().toString());
        // getGlobalVisibleRect returns false for a view that is clipped or off screen, which is
        // why the class pins a phone-sized qualifier.
        assertTrue(head.tv_junk_size.getGlobalVisibleRect(new Rect()));
        head.clean_bt.performClick();
        // getNextStartedActivity pops the oldest recorded start, so each later pop in this method
        // sees only starts made after this one.
        Intent junk = shadowOf(main).getNextStartedActivity();
        assertEquals(JunkFileActivity.class.getName(), junk.getComponent().getClassName());
        assertEquals("clean_now", junk.getStringExtra("key"));

        RecyclerView grid = main.findViewById(R.id.rcv_home_horizontal);
        Class<?>[] screens = {JunkFileActivity.class, DeviceActivityInert.class, LrageFileActivity.class,
                DeepFileActivityInert.class, NotificationCleanGuildActivity.class, AppListActivity.class};
        // A RecyclerView only creates children for rows it lays out, so all six must fit on this
        // screen for the count to be 6.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tv_title);
            // screens and Config.HOME_FUNCTIONS are matched by index, so reordering either array
            // breaks this loop.
            assertEquals(main.getString(Config.HOME_FUNCTIONS[i].title), title.getText().toString());
            assertTrue(title.getGlobalVisibleRect(new Rect()));
            grid.getChildAt(i).performClick();
            Host.idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // "Me" shows the second page; back there returns to Home instead of leaving.
        main.mBottomNavigationView.setSelectedItemId(R.id.navigation_persional);
        assertEquals(1, main.mViewPagerHome.getCurrentItem());
        // Back from a page other than the first moves the pager to page 0 instead of finishing the
        // activity.
        main.onBackPressed();
        assertEquals(0, main.mViewPagerHome.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void headerCleanBelowAndroid11OpensTheJunkScreen() throws Exception {
        MainActivity main = mainAfterHeaderScan(RuntimeEnvironment.getApplication());
        HomeHeadView head = main.homeFragment.headAdapter.headView;
        // Drops the starts recorded while the activity came up, so the next pop is the click's
        // own.
        shadowOf(main).clearNextStartedActivities();

        // Android 10: the runtime storage permission is enough.
        int sdk = Build.VERSION.SDK_INT;
        // The static field is overwritten through reflection, and the finally block restores it so
        // the forced level does not outlast the click.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            head.clean_bt.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent junk = shadowOf(main).getNextStartedActivity();
        assertEquals(JunkFileActivity.class.getName(), junk.getComponent().getClassName());
        assertEquals("clean_now", junk.getStringExtra("key"));
    }

    /** Main with storage access, once its header's scan has finished. */
    private static MainActivity mainAfterHeaderScan(Application app) throws Exception {
        // commit writes synchronously, so the consent flag is stored before MainActivity reads it.
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A device has shared storage, where all-files access is looked up.
        ShadowEnvironment.addExternalDir("shared");
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        HomeHeadView head = main.homeFragment.headAdapter.headView;
        // Polls up to 100 times at 100 ms, about ten seconds, sleeping between idles so work
        // running off the main thread has time to finish. The activity is returned either way, so
        // a scan that never ends is caught only by the callers' assertions.
        for (int i = 0; i < 100 && head.scanState != HomeHeadView.ScanState.SCAN_FINISHED; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        return main;
    }
}
