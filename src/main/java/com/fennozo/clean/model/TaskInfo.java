/*
 * Two constructors fill one app row: directly from an ApplicationInfo, or from a running process
 * by its package name. A process row is resolved lazily in getAppInfo through the same setAppInfo
 * path. goodProcess and the label are set there. Memory and checked state are plain fields the
 * lists set and read.
 */
package com.fennozo.clean.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * One app row of the boost and notification-settings lists: an installed app (from its
 * ApplicationInfo) or a running process (resolved to its app by {@link #getAppInfo()}), with its
 * label, memory use and checked state.
 */
public class TaskInfo {
    private final Context context;
    /**
     * Null for a process row until getAppInfo has found the package.
     */
    private ApplicationInfo appInfo;
    private String title;
    private String packageName;
    private String virusName;
    private long mem;
    private boolean checked;
    /** True once the row is tied to an installed app whose label could be read. */
    private boolean goodProcess;

    public TaskInfo(Context context, ApplicationInfo applicationInfo) {
        this.context = context;
        // A null ApplicationInfo leaves the row a bad process with no package name.
        setAppInfo(applicationInfo);
    }

    public TaskInfo(Context context, ActivityManager.RunningAppProcessInfo processInfo) {
        this.context = context;
        // ":remote"-style suffixes name a secondary process of the same package.
        String name = processInfo.processName;
        // A null process name gives no package name, so getAppInfo never looks anything up.
        int colon = name == null ? -1 : name.indexOf(':');
        // For example "pkg:remote" gives "pkg"; a name starting with ':' (colon at 0) or with no
        // colon is kept whole.
        this.packageName = colon > 0 ? name.substring(0, colon) : name;
    }

    /**
     * The app behind this row. A process row looks its package up the first time; when that
     * fails the row stays a bad process and null is returned.
     */
    public ApplicationInfo getAppInfo() {
        // Because appInfo stays null after a failed lookup, every later call tries the lookup
        // again.
        if (appInfo == null && packageName != null) {
            try {
                setAppInfo(context.getPackageManager().getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                // The title stays unset, so getTitle falls back to the package name.
                goodProcess = false;
            }
        }
        return appInfo;
    }

    private void setAppInfo(ApplicationInfo applicationInfo) {
        this.appInfo = applicationInfo;
        if (applicationInfo == null) {
            goodProcess = false;
            return;
        }
        // The package name now comes from the ApplicationInfo and replaces any name taken from the
        // process.
        this.packageName = applicationInfo.packageName;
        try {
            CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);
            // A null label falls back to the package name.
            this.title = label != null ? label.toString() : applicationInfo.packageName;
            goodProcess = true;
        } catch (Exception e) {
            this.title = applicationInfo.packageName;
            goodProcess = false;
        }
    }

    public boolean isGoodProcess() {
        return goodProcess;
    }

    /** App label; the package name until the app is resolved. */
    public String getTitle() {
        // Falls back from label to package name, and to an empty string when both are null, so
        // callers never get null.
        return title != null ? title : (packageName != null ? packageName : "");
    }

    public String getPackageName() {
        return packageName;
    }

    /** Second line shown under a checked row; nothing sets it, so the layout's text stays. */
    public String getVirusName() {
        return virusName;
    }

    /** Memory used by the process, in bytes. */
    public long getMem() {
        // Zero until a list calls setMem.
        return mem;
    }

    public void setMem(long mem) {
        this.mem = mem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
