/*
 * Tests the installed-app list screen. installApp writes a file of a chosen length and
 * modification time into the cache directory and registers a package whose source directory points
 * to it, so each app's size and time can be set. The first test checks the starting order,
 * re-sorting from the sort menu, and both actions of a row's popup. The second uses 64 apps with
 * many equal sizes and times and checks that each of the four sort orders is monotonic.
 * waitForList polls until the static AppListLoader.disposable reports disposed, then idles.
 */
package com.fennozo.clean.screen.strorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import app.data.storage.apps.AppListLoader;
import app.ui.duplicate.model.AppInfo;
import app.util.common.text.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void appListSortsAndOpensAnAppsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringUtils.putBoolean(app, "agree_privacy", true);
        // An older, larger app and a newer, smaller one; a system app is left out.
        installApp(app, "com.example.notes", "Notes", 2_000_000, 1_600_000_000_000L, 0);
        installApp(app, "com.example.maps", "Maps", 1_000_000, 1_700_000_000_000L, 0);
        // The system flag should keep this package out of the list, which is why the count below
        // is 3 and not 4.
        installApp(app, "com.example.system", "System", 3_000_000, 1_700_000_000_000L, ApplicationInfo.FLAG_SYSTEM);

        AppListActivity screen = Host.start(AppListActivity.class, new Intent(app, AppListActivity.class));
        waitForList(screen);
        assertEquals(View.GONE, screen.logading_view.getVisibility());
        // Opened largest first (this app itself is listed too); "Newest first" in the sort menu
        // puts the newer app above the older one.
        assertEquals(3, screen.adapter.getItemCount());
        // row() returns child positions; largest first puts Notes (2,000,000 bytes) above Maps
        // (1,000,000 bytes).
        assertTrue(row(screen, "Notes") < row(screen, "Maps"));
        screen.list_sort.performClick();
        assertTrue(screen.sortMenu.isShowing());
        screen.sortMenu.getContentView().findViewById(R.id.tv_newest_first).performClick();
        // Re-sorting runs the loader again, so the list is waited for a second time before reading
        // rows.
        waitForList(screen);
        // Maps has the later time, so newest first reverses the earlier order.
        assertTrue(row(screen, "Maps") < row(screen, "Notes"));

        // The row's menu: system settings for that package, then its details screen.
        screen.listView.getChildAt(row(screen, "Maps")).findViewById(R.id.tv_detail).performClick();
        assertTrue(screen.popupWindow.isShowing());
        screen.popupWindow.getContentView().findViewById(R.id.system_settings).performClick();
        // getNextStartedActivity hands out started intents in order, so the settings intent is
        // read before the details one.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.maps", settings.getDataString());
        // The same popup content view is still used after the settings click.
        screen.popupWindow.getContentView().findViewById(R.id.tv_detail).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.maps", detail.<PackageInfo>getParcelableExtra("intent_installappinfo").packageName);
    }

    @Test
    public void manyAppsSharingSizesAndDatesSortInEachOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringUtils.putBoolean(app, "agree_privacy", true);
        // As on a device, an error that the app leaves unhandled ends it.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> {
            throw new AssertionError(error);
        });
        // 64 user apps in three sizes and two install times.
        for (int i = 0; i < 64; i++) {
            // Sizes cycle through 1000, 2000 and 3000 bytes and times alternate between two
            // values; for example, i = 4 gives 2000 bytes and the earlier time. The many ties
            // exercise the sort with equal keys.
            installApp(app, "com.example.app" + i, "App " + i, (i % 3 + 1) * 1000, 1_600_000_000_000L + i % 2 * 1000, 0);
        }
        AppListActivity screen = Host.start(AppListActivity.class, new Intent(app, AppListActivity.class));
        waitForList(screen);
        // Indexed by order − 1: orders 1 and 2 sort by time, 3 and 4 by size.
        int[] orders = {R.id.tv_newest_first, R.id.tv_oldest_first, R.id.tv_largest_first, R.id.tv_smallest_first};
        for (int order = 1; order <= 4; order++) {
            screen.list_sort.performClick();
            screen.sortMenu.getContentView().findViewById(orders[order - 1]).performClick();
            waitForList(screen);
            // 65 = 64 installed apps + the app under test.
            assertEquals(65, screen.adapter.getItemCount());
            for (int i = 1; i < 65; i++) {
                AppInfo before = screen.adapter.items.get(i - 1), after = screen.adapter.items.get(i);
                // Orders below 3 compare install times and the rest compare sizes.
                long first = order < 3 ? before.time : before.size, second = order < 3 ? after.time : after.size;
                // Odd orders (newest, largest) must be non-increasing and even ones
                // non-decreasing; equal neighbours pass either way.
                assertTrue(order % 2 == 1 ? first >= second : first <= second);
            }
        }
    }

    private static void waitForList(AppListActivity screen) throws InterruptedException {
        // Polls for up to about five seconds while the loader's disposable is still active; the
        // final idle then runs anything posted to the main looper.
        for (int i = 0; i < 50 && !AppListLoader.disposable.isDisposed(); i++) {
            Thread.sleep(100);
            Host.idle();
        }
        Host.idle();
    }

    /** The position of the list row that shows the label. */
    private static int row(AppListActivity screen, String label) {
        // The result is a child index among laid-out rows, not an adapter position.
        for (int i = 0; i < screen.listView.getChildCount(); i++) {
            if (label.equals(((TextView) screen.listView.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return i;
            }
        }
        // Fails when no attached row shows the label, including when it has been scrolled out of
        // view.
        throw new AssertionError(label + " is not listed");
    }

    private static void installApp(Application app, String packageName, String label, long size, long time, int flags) throws Exception {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            // Sets the file to exactly size bytes without writing any content.
            out.setLength(size);
        }
        // The install time for the app is carried by the file's modification time.
        apk.setLastModified(time);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Both source paths point to the sized file.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
