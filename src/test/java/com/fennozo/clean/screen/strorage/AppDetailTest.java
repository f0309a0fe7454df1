/*
 * Drives the app detail screen under Robolectric. A package that requests two permissions is
 * registered with the shadow package manager, and the screen is launched through
 * AppDetailActivity.launch from a plain activity. The test then checks the toolbar, the first rows
 * of the general tab and the rows of the permission tab. Rows are read from the RecyclerViews'
 * attached children, not from their adapters, so only laid-out rows count. The permission tab is
 * polled with sleeps and Host.idle until its adapter has items.
 */
package com.fennozo.clean.screen.strorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.lragefile.AppGeneralFragment;
import com.fennozo.clean.screen.lragefile.PermissionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.common.text.StringUtils;

/** On a phone-sized screen, so that the first rows of each tab are on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AppDetailTest {

    @Test
    public void detailTabsShowTheAppAndItsPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before any screen starts, so any code that reads this preference on start sees
        // it as true.
        StringUtils.putBoolean(app, "agree_privacy", true);
        // An installed app that requests the camera (granted) and the contacts (not granted), as
        // the system defines them. A device always gives an app its native library folder.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = "2.4.1";
        info.versionCode = 241;
        info.requestedPermissions = new String[]{"android.permission.CAMERA", "android.permission.READ_CONTACTS"};
        // Parallel to requestedPermissions: index 0 (CAMERA) carries the granted bit and index 1
        // (READ_CONTACTS) carries none, which is why only the first permission row later shows
        // tv_granted.
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // This label is what the toolbar and the "App name" row are expected to show.
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = "/data/app/com.example.notes/base.apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        info.applicationInfo.nativeLibraryDir = "/data/app/com.example.notes/lib/arm64";
        // Registering the package lets getPackageInfo below return it by name.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Labels must be registered before the permission tab loads; both get the dangerous
        // protection that definePermission sets.
        definePermission(app, "android.permission.CAMERA", "take pictures and videos");
        definePermission(app, "android.permission.READ_CONTACTS", "read your contacts");

        Activity from = Robolectric.setupActivity(Activity.class);
        // Passes the PackageInfo as the package manager returns it, not the locally built object.
        AppDetailActivity.launch(from, app.getPackageManager().getPackageInfo(info.packageName, 0));
        // launch only records an intent on the starting activity; that intent is taken back here
        // and handed to Host.start to build the detail screen.
        AppDetailActivity screen = (AppDetailActivity) Host.start(shadowOf(from).getNextStartedActivity());
        assertEquals("Notes", screen.tv_toolbar.getText().toString());
        // The scan overlay plays once and then uncovers the tabs.
        Host.idleFor(3000);
        assertEquals(View.GONE, screen.scan_view.getVisibility());

        // General tab: name, package and version rows.
        RecyclerView general = ((AppGeneralFragment) screen.fragments.get(0)).listView;
        // Only the first four rows are compared, so rows the tab shows after the version code do
        // not affect the test.
        assertEquals(List.of("App name: Notes", "Package name: com.example.notes", "Version name: 2.4.1",
                "Version code: 241"), rows(general, R.id.tv_title, R.id.tv_content).subList(0, 4));

        // Permissions tab: each permission with its label and protection; only the camera is held.
        screen.tabView.findViewById(R.id.ra_bt2).performClick();
        Host.idle();
        PermissionFragment permissions = (PermissionFragment) screen.fragments.get(1);
        // Polls for up to 50 × 100 ms, about five seconds, and stops as soon as the adapter has an
        // item; if it never fills, the assertions below fail instead of the test hanging.
        for (int i = 0; i < 50 && permissions.adapter.getItemCount() == 0; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        // One more idle so the RecyclerView lays out the new items, since rows() reads attached
        // children only.
        Host.idle();
        // Confirms the tab switch showed the permission fragment and hid the general one.
        assertTrue(permissions.isVisible() && !screen.fragments.get(0).isVisible());
        // The name row shows the part after the last dot ("CAMERA"), and the title row shows the
        // label registered by definePermission.
        assertEquals(List.of("CAMERA: take pictures and videos", "READ_CONTACTS: read your contacts"),
                rows(permissions.listView, R.id.tv_name, R.id.tv_title));
        // "dangerous" follows from PROTECTION_DANGEROUS in definePermission.
        assertEquals("dangerous", ((TextView) permissions.listView.getChildAt(0).findViewById(R.id.tv_protection)).getText().toString());
        assertEquals(View.VISIBLE, permissions.listView.getChildAt(0).findViewById(R.id.tv_granted).getVisibility());
        assertEquals(View.GONE, permissions.listView.getChildAt(1).findViewById(R.id.tv_granted).getVisibility());
    }

    /**
     * Registers a permission with a fixed label and the dangerous protection level, so lookups by
     * that name find them.
     */
    private static void definePermission(Application app, String name, String label) {
        PermissionInfo permission = new PermissionInfo();
        permission.name = name;
        permission.nonLocalizedLabel = label;
        permission.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(permission);
    }

    /** Each shown row as "first: second". */
    private static List<String> rows(RecyclerView list, int first, int second) {
        // Reads attached child views in child order; rows that are not laid out are absent, which
        // is what the phone-sized qualifier on the class controls.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Both ids must exist in every row; if either is missing, findViewById gives null and
            // getText throws.
            rows.add(((TextView) row.findViewById(first)).getText() + ": " + ((TextView) row.findViewById(second)).getText());
        }
        return rows;
    }
}
