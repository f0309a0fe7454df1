/*
 * Loads installed non-system apps off the main thread and hands them to a callback. doInBackground
 * queries launcher activities and keeps those whose application lacks the system flag and isn't
 * this app's own package. It wraps each kept app as a TaskInfo and sorts the list by title.
 * onPostExecute then passes the list to the callback on the UI thread.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.fennozo.clean.model.TaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsTask extends AsyncTask<Void, Void, List<TaskInfo>> {

    public interface Callback {
        void onAppsLoaded(List<TaskInfo> apps);
    }

    public Context context;
    public Callback callback;

    public InstalledAppsTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public List<TaskInfo> doInBackground(Void... params) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Each ResolveInfo is one activity that answers the MAIN/LAUNCHER intent.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        List<TaskInfo> installedApps = new ArrayList<>();

        for (ResolveInfo ri : resolveInfos) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(ri.activityInfo.packageName, 0);

                // 排除系統 App
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    TaskInfo info = new TaskInfo(context, ai);

                    // 排除自己
                    if (!info.getPackageName().equals("com.fennozo.clean")) {
                        installedApps.add(info);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Sorts titles without regard to case, so "apple" comes before "Banana".
        Collections.sort(installedApps, (a1, a2) -> a1.getTitle().compareToIgnoreCase(a2.getTitle()));
        return installedApps;
    }

    @Override
    public void onPostExecute(List<TaskInfo> result) {
        super.onPostExecute(result);
        // Skips delivery when no callback was given.
        if (callback != null) {
            callback.onAppsLoaded(result);
        }
    }
}
