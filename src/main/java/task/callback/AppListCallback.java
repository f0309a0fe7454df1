/*
 * Single callback through which the sorted list of installed apps is delivered.
 */
package task.callback;

import app.ui.duplicate.model.AppInfo;

import java.util.List;

/**
 * Receives the installed apps found by AdUtils.queryInstalledApps, already sorted.
 */
public interface AppListCallback {
    void onSuccess(List<AppInfo> appList);
}
