/*
 * Builds the boost screen's app list in doInBackground using one of three strategies chosen by SDK
 * level, then hands it to the boost activity through the callback. Up to Lollipop it walks running
 * processes. From Oreo on it samples launcher apps at random. In between it walks running
 * services. The process and service branches measure memory and add it to the totalMemory field.
 * onProgressUpdate shows each title as it is found, and onPostExecute sorts the list, clears the
 * scanning flag and stops the loader; below Oreo the list is first merged to one entry per
 * package.
 */
package app.task;

import app.boost.PhoneBoostScanCallback;
import app.boost.BoostClickRunnable;
import app.ads.core.util.AdUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.model.TaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Lists non-system user apps for the boost screen off the UI thread. Each found app is published
 * as progress, then the result replaces the screen's task list. The callback must be a
 * PhoneBoostScanCallback, because both UI hooks cast it.
 */
public class RunningAppScanTask extends AsyncTask<Void, TaskInfo, List<TaskInfo>> {
    /**
     * Read on the UI thread by both hooks; when it is null, both hooks do nothing and the scan
     * result is dropped.
     */
    public ResultCallback callback;
    public Context context;
    /**
     * Sum in bytes of the PSS readings taken in the process and service branches; the Oreo branch
     * leaves it at zero.
     */
    public long totalMemory = 0;
    public PackageManager packageManager;

    public RunningAppScanTask(RunningAppScanTask.ResultCallback listener) {
        // Takes the application-wide context, so the package manager and system services do not
        // depend on the caller's activity.
        this.context = CleanMasterApp.appContext;
        this.callback = listener;
        packageManager = context.getPackageManager();
    }

    @Override
    public void onPreExecute() {
    }


    @Override
    public List<TaskInfo> doInBackground(Void... voids) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        ArrayList<TaskInfo> goodProcess = new ArrayList<>();

        // API 21 and below use the running-process list, API 22 to 25 fall through to the services
        // branch, and API 26 and up use the launcher-app branch.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // A null process list yields an empty result, which onPostExecute still applies,
            // emptying the screen's list.
            if (null == processes) {
                return goodProcess;
            }
            int maxCached = 0;
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Any exception for one process, such as a name the package manager does not know,
                // drops only that process and the loop moves on.
                try {
                    if (null != packageManager) {
                        // The lookup is keyed by process name, so a process named like
                        // package:suffix throws NameNotFoundException and is skipped through the
                        // catch.
                        ApplicationInfo ainfo = packageManager.getApplicationInfo(process.processName, 0);
                        if (null == ainfo) {
                            continue;
                        }
                        // Any process whose name contains this app's own package name is excluded,
                        // so the scan never lists the app itself.
                        if (!process.processName.contains(context.getPackageName())) {
                            // Preinstalled system apps and updated system apps both count as
                            // system and are dropped.
                            boolean isSystemProcess = (ainfo.flags & (ApplicationInfo.FLAG_SYSTEM
                                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                            if (!isSystemProcess) {
                                TaskInfo model = new TaskInfo(context, process);
                                // Whitelisted entries start unchecked.
                                if (AdUtils.isWhitelisted(context, process.processName)) {
                                    model.setChecked( false);
                                } else {
                                    model.setChecked( true);
                                }
                                model.getAppInfo();
                                if (model.isGoodProcess()) {
                                    android.os.Debug.MemoryInfo[] processMemoryInfo = am
                                            .getProcessMemoryInfo(new int[]{process.pid});
                                    long mem = 0;
                                    for (android.os.Debug.MemoryInfo memoryInfo : processMemoryInfo) {

                                        // getTotalPss reports kilobytes, and multiplying by 1024
                                        // gives bytes; for example, 20,480 KB becomes 20,971,520
                                        // bytes. The product is computed in int arithmetic before
                                        // it is widened to long.
                                        mem = memoryInfo.getTotalPss() * 1024;
                                        model.setMem(mem);
                                        totalMemory += mem;
                                        // maxCached is the largest reading in the whole loop.
                                        if (memoryInfo.getTotalPss() * 1024 > maxCached) {
                                            maxCached = memoryInfo.getTotalPss() * 1024;
                                        }
                                    }

                                    // Only processes with a non-zero reading are kept. The 50 ms
                                    // sleep spaces out the progress updates, adding 50 ms to the
                                    // scan for each listed app.
                                    if (mem > 0) {
                                        Thread.sleep(50);
                                        goodProcess.add(model);
                                        this.publishProgress(model);
                                    }
                                }
                            }
                        }
                    } else {
                        // A null package manager ends the loop at the first process, which leaves
                        // the list empty.
                        break;
                    }

                } catch (Exception e) {
                }
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Collects every activity that shows in the launcher. An error here leaves mApps null,
            // and the branch then returns an empty list.
            List<ResolveInfo> mApps = null;
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            try {
                mApps = context.getPackageManager().queryIntentActivities(
                        mainIntent, 0);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            int preferGoodProcNum = mApps == null ? 0 : mApps.size();
            // The divisor sets the keep rate, because each app survives with probability
            // divisor/(divisor+1). Fewer than 20 apps keeps about 3 in 4, 20 to 99 keeps about 2
            // in 3, and 100 or more keeps about 1 in 2.
            int divisor;
            if (preferGoodProcNum < 20) {
                divisor = 3;
            } else if (preferGoodProcNum < 50) {
                divisor = 2;
            } else {
                if (preferGoodProcNum < 100) {
                    divisor = 2;
                } else {
                    divisor = 1;
                }
            }

            ArrayList<ResolveInfo> processList = new ArrayList<>();
            // random pick
            if (preferGoodProcNum != 0) {
                // An app with several launcher activities can be picked more than once, and this
                // branch's results skip the per-package merge at the end.
                for (ResolveInfo info : mApps) {

                    // nextInt(divisor + 1) returns zero with chance 1/(divisor+1); with divisor 2,
                    // for example, nextInt(3) drops about one app in three. A fresh Random is made
                    // for each app, so the chosen set differs between scans.
                    if (new Random().nextInt(divisor + 1) != 0) {
                        processList.add(info);
                    }
                }
            }
            for (ResolveInfo resolveInfo : processList) {
                try {
                    if (null != packageManager) {
                        // Looks the package up again by name. A package removed since the launcher
                        // query throws and is skipped through the catch.
                        PackageInfo pak = packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_ACTIVITIES);
                        if (null == pak) {
                            continue;
                        }
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pak.packageName, 0);
                        if (null == applicationInfo) {
                            continue;
                        }
                        if (!pak.packageName.contains(context.getPackageName())) {
                            boolean isSystemProcess = (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                            if (!isSystemProcess) {
                                // Built from ApplicationInfo and not from a process, so entries
                                // from this branch get no memory reading. They are added without
                                // the isGoodProcess and non-zero memory checks used by the other
                                // branches.
                                TaskInfo model = new TaskInfo(context, applicationInfo);
                                if (AdUtils.isWhitelisted(context, pak.packageName)) {
                                    model.setChecked( false);
                                } else {
                                    model.setChecked( true);
                                }
                                Thread.sleep(50);
                                goodProcess.add(model);
                                this.publishProgress(model);
                            }
                        }
                    } else {
                        break;
                    }

                } catch (Exception e) {
                }
            }
        } else {
            int maxCached = 0;
            // Integer.MAX_VALUE lifts the count limit. A package appears once for each running
            // service it has.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            TaskInfo model = null;
            // Holds the pids whose memory is already in totalMemory. goodProcess still gets one
            // entry per service, and these are merged by package at the end.
            Set<Integer> measuredPids = new HashSet<>();
            for (ActivityManager.RunningServiceInfo service : services) {

                try {
                    if (null != packageManager) {
                        PackageInfo pak = packageManager.getPackageInfo(service.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                        if (null == pak) {
                            continue;
                        }
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pak.packageName, 0);
                        if (null == applicationInfo) {
                            continue;
                        }
                        if (!pak.packageName.contains(context.getPackageName())) {
                            boolean isSystemProcess = (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                            if (!isSystemProcess) {
                                model = new TaskInfo(context, applicationInfo);
                                if (AdUtils.isWhitelisted(context, pak.packageName)) {
                                    model.setChecked( false);
                                } else {
                                    model.setChecked( true);
                                }
                                if (model.isGoodProcess()) {
                                    android.os.Debug.MemoryInfo[] processMemoryInfo = am
                                            .getProcessMemoryInfo(new int[]{service.pid});
                                    long mem = 0;
                                    for (android.os.Debug.MemoryInfo memoryInfo : processMemoryInfo) {

                                        mem = memoryInfo.getTotalPss() * 1024;
                                        model.setMem(mem);
                                        // a process that runs several services counts once
                                        if (measuredPids.add(service.pid)) {
                                            totalMemory += mem;
                                        }
                                        if (memoryInfo.getTotalPss() * 1024 > maxCached) {
                                            maxCached = memoryInfo.getTotalPss() * 1024;
                                        }
                                    }

                                    if (mem > 0) {
                                        Thread.sleep(50);
                                        goodProcess.add(model);
                                        this.publishProgress(model);
                                    }
                                }
                            }
                        }
                    } else {
                        break;
                    }

                } catch (Exception e) {
                }
            }
        }

        // one entry per package name
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // For each package, keeps the entry with the largest memory. For example, entries of
            // 10 MB and 30 MB for one package leave the 30 MB one. HashMap iteration order is
            // unspecified, and onPostExecute sorts the result afterwards.
            Map<String, TaskInfo> removeDuplicate = new HashMap<>();
            for (TaskInfo taskInfo : goodProcess) {
                TaskInfo info;
                if (taskInfo.getMem() != 0) {
                    if (removeDuplicate.containsKey(taskInfo.getPackageName())) {
                        info = removeDuplicate.get(taskInfo.getPackageName());
                        // A strict comparison, so on equal memory the entry seen first stays.
                        if (info.getMem() < taskInfo.getMem()) {
                            removeDuplicate.put(taskInfo.getPackageName(), taskInfo);
                        }
                    } else {
                        removeDuplicate.put(taskInfo.getPackageName(), taskInfo);
                    }

                }
                // Lets a zero-memory entry stand for its package only when no entry has claimed it
                // yet. A later entry with memory still replaces it, because 0 is less than any
                // positive size.
                if (!removeDuplicate.containsKey(taskInfo.getPackageName())) {
                    removeDuplicate.put(taskInfo.getPackageName(), taskInfo);
                }
            }
            goodProcess = new ArrayList<TaskInfo>(removeDuplicate.values());
        }
        return goodProcess;
    }

    @Override
    public void onProgressUpdate(TaskInfo... model) {
        super.onProgressUpdate(model);
        if (callback != null) {
            // Only the first item is read, since publishProgress is called with one model at a
            // time. The scan view gets HTML-style text of the form <b>label</b>title.
            String title = model[0].getTitle();
            // A callback that is not a PhoneBoostScanCallback throws ClassCastException here.
            PhoneBoostScanCallback listener = (PhoneBoostScanCallback) callback;
            // show the app being scanned on the boost screen
            listener.activity.mRocketScanView.setContent(new StringBuilder("<b>")
                    .append(listener.activity.getString(R.string.scaning)).append("</b>").append(title).toString());
        }
    }

    @Override
    public void onPostExecute(List<TaskInfo> goodProcess) {
        super.onPostExecute(goodProcess);
        // With no callback, the result is dropped and the activity's scanning flag is left as it
        // was.
        if (callback != null) {
            PhoneBoostScanCallback listener = (PhoneBoostScanCallback) callback;
            // Cleared even when the result is null; in that case the list, the boost button and
            // the loader are left unchanged.
            listener.activity.isScanning = false;
            if (goodProcess != null) {
                // fill the boost screen's list with the sorted results, all selected but the whitelisted
                Collections.sort(goodProcess, PhoneBoostScanCallback::compareByTitle);
                // The previous list is replaced, not merged with the new one.
                listener.activity.taskList.clear();
                listener.activity.taskList.addAll(goodProcess);
                for (TaskInfo info : listener.activity.taskList) {
                    // Rechecks the whitelist on the UI thread, overriding the checked state set in
                    // doInBackground, so a whitelist change made during the scan takes effect.
                    info.setChecked(!AdUtils.isWhitelisted(context, info.getPackageName()));
                }
                // Notifies the adapter only after the list holds all the new items.
                listener.activity.adapter.notifyDataSetChanged();
                listener.activity.tvBoost.setVisibility(View.VISIBLE);
                listener.activity.loadingCache.stop();
                listener.activity.loadingCache.setVisibility(View.GONE);
                // onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable
                // at once instead of posting it.
                listener.activity.runOnUiThread(new BoostClickRunnable(listener));
            }
        }
    }

    /**
     * Marker type only, and the casts accept only PhoneBoostScanCallback.
     */
    public interface ResultCallback {
    }
}
