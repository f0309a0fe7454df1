/*
 * Lets the user choose which installed apps have their notifications cleaned. onCreate records in
 * SettingsStore that the feature is on and has been opened, sets up the list adapter and a
 * four-color progress drawable, and loads installed apps on a background executor. When they
 * arrive, packages already in the stored clean list are marked checked and shown, and the progress
 * bar is hidden. Each check change either starts the notification service or refreshes
 * notifications. When no app is selected it removes the clean notification and its channel
 * instead.
 */
package com.fennozo.clean.screen.cleanNotification;

import app.task.InstalledAppsTask;
import app.core.main.notify.NotificationUtil;
import app.ads.inert.notify.NotifySettingRunnable;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.NotifySettingListAdapter;
import com.fennozo.clean.model.TaskInfo;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.service.NotifyServiceManager;
import com.fennozo.clean.service.ServiceManager;
import com.fennozo.clean.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class NotifySettingActivity extends BaseActivity {
    @BindView(R.id.ll_list_app)
    public RecyclerView ll_list_app;
    @BindView(R.id.google_progress)
    public GoogleProgressBar google_progress;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    /**
     * Held from ButterKnife.bind so onDestroy can release the view fields.
     */
    public Unbinder unbinder;
    public NotifySettingListAdapter appAdapter;

    /**
     * Snapshot of the stored clean list taken in onCreate; used only to pre-check loaded apps.
     */
    public List<String> selectedPackages = new ArrayList<>();
    /**
     * Read from the launching intent and false when the extra is absent.
     */
    public boolean fromMessageActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_settong);
        unbinder = ButterKnife.bind(this);
        StringUtils.putBoolean(SettingsStore.prefs, "turn on clean notification", true);
        // The key is "first open function" followed by the notification manager's id; writing
        // false marks the feature as already opened.
        SettingsStore.prefs.edit().putBoolean(StringUtils.builder("first open function").append(Config.FUNCTION.NOTIFICATION_MANAGER.id).toString(), false).apply();
        fromMessageActivity = getIntent().getBooleanExtra("Intent_is_Msg_Activity", false);
        imBackToolbar.setVisibility(View.VISIBLE);
        tvToolbar.setText(getString(R.string.notification_manager));
        appAdapter = new NotifySettingListAdapter();
        ll_list_app.setAdapter(appAdapter);
        int[] googleProgressColor = getResources().getIntArray(com.jpardogo.android.googleprogressbar.library.R.array.google_colors);
        int[] colorArr = new int[]{getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green)
        };
        ChromeFloatingCirclesDrawable ccDrawable = new ChromeFloatingCirclesDrawable(colorArr);
        // The old drawable's bounds are saved and copied onto the replacement so the circles draw
        // in the same area.
        Rect bound = google_progress.getIndeterminateDrawable().getBounds();
        google_progress.setIndeterminateDrawable(ccDrawable);
        google_progress.getIndeterminateDrawable().setBounds(bound);
        appAdapter.itemCheckListener = (view, position) -> {
            // The decision uses the clean list stored in SettingsStore at the moment of the check
            // change, not selectedPackages.
            if (SettingsStore.getCleanNotificationApps().size() > 0) {
                if (!ServiceManager.running) {
                    NotifyServiceManager.startIfNeeded();
                    // NotifySettingRunnable is posted to run 1000 ms after startIfNeeded, on the
                    // handler of the current thread.
                    new Handler().postDelayed(new NotifySettingRunnable(NotifySettingActivity.this), 1000);
                } else {
                    NotificationUtil.refreshNotifications();
                }
            } else {
                // No app selected any more: remove the clean-notification channel and its notification.
                NotifyServiceManager manager = NotifyServiceManager.instance;
                // Exceptions are swallowed, so a failed removal leaves the notification in place
                // without any error shown.
                try {
                    if (manager.notificationManager != null) {
                        // Notification channels exist only from Android 8.0, so deletion is
                        // skipped below it while cancel still runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            manager.notificationManager.deleteNotificationChannel("10002");
                        }
                        manager.notificationManager.cancel(10002);
                    }
                } catch (Exception e) {
                }
            }
        };
        selectedPackages = SettingsStore.getCleanNotificationApps();
        InstalledAppsTask installedAppsTask = new InstalledAppsTask(this, taskInfoList -> {
            if (!taskInfoList.isEmpty()) {
                // The view fields are checked because the list may arrive after onDestroy has
                // unbound them and set them to null.
                if (appAdapter != null && ll_list_app != null) {
                    // Comparison ignores case and stops at the first match: with selected "com.a"
                    // and loaded "com.A" and "com.b", only "com.A" is checked.
                    for (String selectedPkg : selectedPackages){
                        for (TaskInfo taskInfo : taskInfoList) {
                            if (taskInfo.getPackageName().equalsIgnoreCase(selectedPkg)) {
                                taskInfo.setChecked(true);
                                break;
                            }
                        }
                    }
                    // Items are appended to whatever the adapter already holds.
                    appAdapter.taskInfos.addAll(taskInfoList);
                    appAdapter.notifyDataSetChanged();
                }
            }
            // The progress bar is hidden whether or not any apps were found.
            if (google_progress != null) {
                google_progress.setVisibility(View.GONE);
            }
        });
        // The task runs on the shared thread pool instead of AsyncTask's serial executor, so it
        // does not wait behind other tasks.
        installedAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        MainActivity.showScoreDialog = true;
    }
    public static void launch(Activity activity) {
        safedkStartActivity(activity, new Intent(activity, NotifySettingActivity.class));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make unbind run at most once, since a second call would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
    @Override
    public void onBackPressed() {
        // When clean notification is off, back skips super. It closes every tracked screen that is
        // not a MainActivity, including this one if listed, and then empties the list.
        if (!SettingsStore.isCleanNotificationOn()) {
            for (BaseActivity activity : CleanMasterApp.activityList) {
                if (activity != null && !(activity instanceof MainActivity)) {
                    activity.closeScreen();
                }
            }
            CleanMasterApp.activityList.clear();
        } else {
            super.onBackPressed();
        }


    }

    // SafeDK-instrumented startActivity: logs the call and skips a null intent.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
