/*
 * Plain data row for one installed package. All fields are public and stay at their defaults until
 * a filler assigns them: size and time read 0, and the rest read null or false.
 */
package app.ui.duplicate.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * One installed app of the app manager list (filled by AdUtils.queryInstalledApps, sorted by
 * SortComparator).
 */
public class AppInfo {
    public PackageInfo packageInfo;
    public String packageName;
    /** App label. */
    public String name;
    public Drawable icon;
    public boolean isSelected;
    /** APK size in bytes. */
    public long size;
    /** Last-modified time of the APK, in milliseconds. */
    public long time;
}
