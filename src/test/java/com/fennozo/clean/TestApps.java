/*
 * Adds a user app to Robolectric's package manager with a plain label and the default icon, then
 * registers a launcher activity named packageName.Main with a MAIN/LAUNCHER intent filter. Queries
 * for launchable apps then return it, so install must run before the code under test lists apps.
 */
package com.fennozo.clean;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** The host's part: user apps installed on the device, each with a launcher entry. */
public final class TestApps {

    private TestApps() {
    }

    public static void install(String packageName, String label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so the label shows without any
        // string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(pm).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        // An existing entry for the same component is left as it is, so installing the same
        // package again adds no second activity.
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // This filter is what lets a query for MAIN with the LAUNCHER category resolve to the
        // component.
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
    }
}
