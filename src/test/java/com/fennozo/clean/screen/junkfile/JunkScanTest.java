/*
 * Checks the junk scan two ways. The first test registers five media files, starts the junk
 * screen, waits for its scan and checks the four groups it posts: system cache, obsolete APKs,
 * Download files and screenshots. Each group's byte total is in timeStamp, and the preselected
 * total is in selectedSize. The second test runs CleanJunkManager's packageScanner on a thread
 * with SDK_INT forced to 25, feeding per-app sizes through Robolectric's package stats map. It
 * then checks that Chat's cache shows up in cacheItems and in cacheBytes.
 */
package com.fennozo.clean.screen.junkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.os.Build;

import com.fennozo.clean.Host;
import com.fennozo.clean.MediaStoreHost;
import com.fennozo.clean.R;
import com.fennozo.clean.TestApps;
import com.fennozo.clean.model.GroupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.clean.task.CleanJunkManager;
import app.media.scan.SettingsStore;
import app.ui.duplicate.model.DuplicateFile;

/** Job 9: the junk screen's scan finds the junk among real files and shows each group with its size. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {

    @Test
    public void scanOverRealFilesPostsItsGroupsAndSizes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        ShadowEnvironment.addExternalDir("shared");
        MediaStoreHost media = MediaStoreHost.install();
        File apk = media.add("Download/old-game.apk", 3000, "application/vnd.android.package-archive", 0);
        File pdf = media.add("Download/report.pdf", 2000, "application/pdf", 6);
        File photo = media.add("Download/photo.jpg", 1500, "image/jpeg", 1);
        File shot = media.add("Pictures/Screenshots/shot.png", 1200, "image/png", 1);
        // holiday.jpg is neither in Download nor a screenshot, and no group may list it; that is
        // why the group count stays four.
        media.add("Pictures/holiday.jpg", 5000, "image/jpeg", 1);

        JunkFileActivity junk = Host.start(JunkFileActivity.class, new Intent(app, JunkFileActivity.class).putExtra("key", ""));
        for (int i = 0; i < 100 && !junk.cleanFinished; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        Map<String, GroupItem> groups = new HashMap<>();
        for (GroupItem group : junk.groupItems) {
            groups.put(group.groupName, group);
        }
        assertEquals(4, groups.size());
        // No app reports a cache here: the group holds the log and cache rows that the engine adds.
        GroupItem cache = groups.get(junk.getString(R.string.system_cache));
        assertEquals(List.of(junk.getString(R.string.cache_file), junk.getString(R.string.log_file)), paths(cache));
        // timeStamp holds a group's byte total; for the cache group it is the sum of its cache row
        // and log row.
        assertEquals(cache.subItems.get(0).size + cache.subItems.get(1).size, cache.timeStamp);
        assertTrue(cache.timeStamp > 0);
        // The APK lies in Download but is listed only under obsolete APKs. The Download group
        // holds the photo and the PDF: 1500 + 2000 = 3500.
        assertEquals(List.of(apk.getPath()), paths(groups.get(junk.getString(R.string.obsolete_apk))));
        assertEquals(3000, groups.get(junk.getString(R.string.obsolete_apk)).timeStamp);
        assertEquals(List.of(photo.getPath(), pdf.getPath()), paths(groups.get(junk.getString(R.string.downloader_files))));
        assertEquals(3500, groups.get(junk.getString(R.string.downloader_files)).timeStamp);
        assertEquals(List.of(shot.getPath()), paths(groups.get(junk.getString(R.string.tv_screenshots))));
        assertEquals(1200, groups.get(junk.getString(R.string.tv_screenshots)).timeStamp);
        // Caches and APKs come chosen; the header shows what Clean up would free.
        assertEquals(cache.timeStamp + 3000, junk.selectedSize);
    }

    @Test
    public void belowAndroid8AppCacheReportedLaterIsInTheTotal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        TestApps.install("com.example.chat", "Chat");
        // The package manager's part: each launcher app's sizes, reported later on another thread.
        Map<String, PackageStats> sizes = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
        for (String name : new String[]{app.getPackageName(), "com.example.chat"}) {
            sizes.put(name, new PackageStats(name));
        }
        sizes.get("com.example.chat").cacheSize = 5_000_000;
        // Clearing the singleton makes getInstance build a fresh manager, so cacheItems and
        // cacheBytes hold nothing left from an earlier test.
        CleanJunkManager.instance = null;
        CleanJunkManager manager = CleanJunkManager.getInstance();

        // Android 7.1, where the sizes come through getPackageSizeInfo.
        int sdk = Build.VERSION.SDK_INT;
        // The finally block restores SDK_INT, so later tests run at the real level even if the
        // scan throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            Thread scan = new Thread(manager.packageScanner);
            scan.start();
            // join waits up to 3 seconds. If the thread is still alive after that, the loop keeps
            // idling the main thread every 10 ms until the thread ends.
            scan.join(3000);
            while (scan.isAlive()) {
                Host.idle();
                Thread.sleep(10);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Host.idle();
        // The chat app's cache is listed and counted in the total that the scan delivered.
        long listed = 0;
        List<String> names = new ArrayList<>();
        // The cache items carry the app's label as their path, so Chat's entry is found by the
        // name "Chat". listed sums their sizes to compare with the total the scan delivered.
        for (DuplicateFile item : manager.cacheItems) {
            listed += item.size;
            names.add(item.path);
        }
        assertTrue(names.contains("Chat"));
        assertEquals(listed, manager.cacheBytes);
    }

    /**
     * Takes each item's typeName, or its name when typeName is null, and sorts the results in
     * natural order so the comparison does not depend on scan order. For example, the Download
     * group gives .../photo.jpg before .../report.pdf.
     */
    private static List<String> paths(GroupItem group) {
        List<String> paths = new ArrayList<>();
        for (DuplicateFile file : group.subItems) {
            paths.add(file.typeName == null ? file.name : file.typeName);
        }
        paths.sort(null);
        return paths;
    }
}
