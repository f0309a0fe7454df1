/*
 * Base screen for the app's activities. It keeps the screen in portrait and keeps itself in
 * CleanMasterApp.activityList while it is alive. It also sends feature requests (FUNCTION values)
 * through storage or notification-access checks before it opens the matching screen. The
 * permission flows share pendingCallbacks: a runWith method clears the list, stores the deferred
 * action, and then either runs it now or starts a request. That request comes back in
 * onActivityResult or onRequestPermissionsResult, where the request code decides whether
 * runPendingCallbacks fires. The static pendingFunctionId carries a chosen feature across to
 * request code 121. A back press may offer the live wallpaper, based on remote config and stored
 * counters, and several screens reset their intent flags "is open external" and
 * "data_enter_outside".
 */
package com.fennozo.clean.screen;

import de.greenrobot.event.EventBus;

import app.firebase.config.RemoteConfigManager;
import app.ads.applovin.channel.ChannelHelper;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.cleanjunk.event.HeadViewLoadAd;
import com.fennozo.clean.dialog.DialogAskPermission;
import com.fennozo.clean.dialog.StoragePerDialog;
import com.fennozo.clean.firebase.bean.WallSet;
import com.fennozo.clean.screen.cleanNotification.NotificationCleanActivity;
import com.fennozo.clean.screen.cleanNotification.NotificationCleanGuildActivity;
import com.fennozo.clean.screen.cleanNotification.NotifySettingActivity;
import com.fennozo.clean.screen.devic.DeviceActivityInert;
import com.fennozo.clean.screen.guildPermission.GuildPermissionActivity;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.lragefile.LrageFileActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.phoneboost.PhoneBoostActivity;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.screen.strorage.AppDetailActivity;
import com.fennozo.clean.screen.strorage.AppListActivity;
import com.fennozo.clean.screen.strorage.DeepFileActivityInert;
import com.fennozo.clean.service.NotificationListener;
import com.fennozo.clean.service.WideCleanWallpaperService;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.utils.Config.FUNCTION;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.litepal.LitePalApplication;

public class BaseActivity extends AppCompatActivity {

    /**
     * Toolbar back button found in setContentView; it is null when the layout has no
     * R.id.im_back_toolbar.
     */
    public ImageView backButton;

    /**
     * Deferred actions of the current permission flow. Both runWithStoragePermission and
     * runWithNotificationAccess replace its contents, so a grant runs the action of the latest
     * flow.
     */
    public List<Callable<Void>> pendingCallbacks = new ArrayList<>();

    /**
     * Gets a top padding equal to the status bar height in setContentView; it is null if the
     * layout lacks R.id.layout_padding.
     */
    public View paddingLayout;

    /**
     * Static, so every BaseActivity instance shares it. A nonzero value is a feature id waiting
     * for the all-files access result (code 121).
     */
    public static int pendingFunctionId;

    /**
     * Calls AppCompatActivity.finish directly, so any finish override in a subclass is skipped.
     */
    public final void closeScreen() {
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with the removal in onDestroy.
        CleanMasterApp.activityList.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanMasterApp.activityList.remove(this);

        // For these five screens the intent is marked as no longer opened from outside, the same
        // reset that onBackPressed applies.
        if (this instanceof ResultAcitvity
                || this instanceof PhoneBoostActivity
                || this instanceof JunkFileActivity
                || this instanceof DeviceActivityInert
                || this instanceof AppDetailActivity
        ) {
            getIntent().putExtra("is open external", false);
            getIntent().putExtra("data_enter_outside_show_banner_na", true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean mIsPermission;
        // resultCode is not read: each case checks the grant again itself and runs the pending
        // callbacks only if the grant is now there. Codes: 112 usage access, 113 overlay, 114
        // notification listener, 115 write settings, 121 all-files access.
        switch (requestCode) {
            case 112:

                try {
                    AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    // App-ops check for usage stats. MODE_DEFAULT falls back to the runtime
                    // permission check, otherwise only MODE_ALLOWED counts, and any exception
                    // counts as not granted.
                    int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getPackageName());

                    if (mode == AppOpsManager.MODE_DEFAULT) {
                        mIsPermission = (checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
                    } else {
                        mIsPermission = (mode == AppOpsManager.MODE_ALLOWED);
                    }
                } catch (Throwable e) {
                    mIsPermission = false;
                }
                if (mIsPermission) {
                    runPendingCallbacks();
                }
                break;
            case 113:
                // canDrawOverlays exists from API 23 on; below that nothing runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && Settings.canDrawOverlays(this)
                ) {
                    runPendingCallbacks();
                }
                break;
            case 114:
                if (AdUtils.isNotificationAccessEnabled(this)) {
                    AdUtils.logEventWithAttribution("noti_manager_grant_success", new Bundle());


                    runPendingCallbacks();
                }
                break;
            case 115:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        Settings.System.canWrite(this)) {
                    runPendingCallbacks();
                }
                break;
            case 121:
                // Below Android 11 this case does nothing and leaves pendingFunctionId unchanged.
                // From 11 on the id is reset to 0 whether or not access was granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if(Environment.isExternalStorageManager() && pendingFunctionId != 0){
                        FUNCTION function = Config.fromId(pendingFunctionId);
                        // A null lookup result is skipped.
                        if (function != null) {
                            launchFunctionScreen(function);
                        }
                    }
                    pendingFunctionId = 0;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The splash and main screens never offer the wallpaper.
        if (!(this instanceof SplashActivity)
                && !(this instanceof MainActivity)) {
            RemoteConfigManager configManager = RemoteConfigManager.getInstance();
            // The default WallSet is kept when the remote value is empty or fails to parse.
            WallSet wallSet = new WallSet();
            String wallSetJson = FirebaseRemoteConfig.getInstance().getString(configManager.wallpaperSetKey);
            try {
                if (!TextUtils.isEmpty(wallSetJson)) {
                    wallSet = new Gson().fromJson(wallSetJson, WallSet.class);
                }
            } catch (Exception ignored) {
            }
            boolean isCurrentWallpaper = WideCleanWallpaperService.isCurrentWallpaper(LitePalApplication.getContext(), "com.fennozo.clean");
            int number = SettingsStore.prefs.getInt("wallpaper_show_number", 0);
            long startTime = SettingsStore.prefs.getLong("Wallpaper_Show_Interval_Time", 0L);
            // The remote interval is in hours, so 2 gives 2 * 60 * 60 * 1000 = 7,200,000 ms.
            long setTime = wallSet.getInterval_time() * 60 * 60 * 1000;

            // Show only while the stored count is below wallSet.number, the interval has passed
            // since the last show and this app's wallpaper is not active. Before any show
            // startTime is 0, so the time test passes.
            boolean isTimeToShow = number < wallSet.number
                    && (System.currentTimeMillis() - startTime) > setTime
                    && !isCurrentWallpaper;

            if (isTimeToShow) {
                PackageManager pm = getPackageManager();
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(BaseActivity.this, WideCleanWallpaperService.class));
                // With no chooser for the live-wallpaper intent only an event is logged. The time
                // and count below are still updated, so that case also uses up a show.
                if (intent.resolveActivity(pm) != null) {
                    try {
                        safeStartActivity(this, intent);
                    } catch (Exception ignored) {
                    }
                } else {
                    StringUtils.logEvent("wallpaper_go");
                }
                StringUtils.putLong(SettingsStore.prefs, "Wallpaper_Show_Interval_Time", System.currentTimeMillis());
                // Re-reads the stored count and adds one, e.g. 0 becomes 1.
                int showNumber = SettingsStore.prefs.getInt("wallpaper_show_number", 0) + 1;
                SettingsStore.prefs.edit().putInt("wallpaper_show_number", showNumber).apply();
            }
        }


        // Same five screens as in onDestroy.
        if (this instanceof ResultAcitvity
                || this instanceof PhoneBoostActivity
                || this instanceof JunkFileActivity
                || this instanceof DeviceActivityInert
                || this instanceof AppDetailActivity
        ) {
            // A screen that was opened from outside posts HeadViewLoadAd on its way back.
            if(getIntent().getBooleanExtra("is open external",false)){
                EventBus.getDefault().post(new HeadViewLoadAd());
            }

            // Cleared after the check, so a later back press on this intent does not post the
            // event again.
            getIntent().putExtra("is open external", false);
            getIntent().putExtra("data_enter_outside_show_banner_na", true);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 111 is the storage request of runWithStoragePermission, and 118 and 119 share its
            // handling. Only the first result is checked, which for 111 is READ_EXTERNAL_STORAGE.
            case 118:
            case 119:
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    runPendingCallbacks();
                } else {
                    // On the splash screen a denial for 111 or 119 still runs the pending
                    // callbacks, as a grant would.
                    if (this instanceof SplashActivity) {
                        if (requestCode == 111 || requestCode == 119) {
                            runPendingCallbacks();
                        }
                    }
                }
                break;
            case 120:
                // Code 120 runs every pending callback once any result comes back, granted or not.
                // An empty result array runs nothing.
                if (grantResults.length > 0) {
                    for (Callable<Void> callback : pendingCallbacks) {
                        try {
                            callback.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs each deferred action in order; an exception is printed and the rest still run. The list
     * is not cleared here, only when a runWith method replaces it.
     */
    public void runPendingCallbacks() {
        for (Callable<Void> callback : pendingCallbacks) {
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The feature id and both outside flags are passed only for a non-null function. Afterwards
     * this screen's data_enter_outside is cleared so the flag is forwarded once.
     */
    public void openResultScreen(FUNCTION function) {
        Intent intent = new Intent(this, ResultAcitvity.class);
        if (function != null) {
            intent.putExtra("data open result screen", function.id);
            intent.putExtra("data_enter_outside", getIntent().getBooleanExtra("data_enter_outside", false));
            intent.putExtra("is open external", getIntent().getBooleanExtra("is open external", false));
        }
        safeStartActivity(this, intent);
        getIntent().putExtra("data_enter_outside", false);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are looked up by fixed ids after inflation. Screens that never call this overload
        // get no back button wiring or status bar padding.
        backButton = findViewById(R.id.im_back_toolbar);
        paddingLayout = findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            // Padding equals the status bar height, so a 72 px bar gives a 72 px top inset below
            // the transparent status bar set next.
            if (AdUtils.getStatusBarHeight(this) > 0) {
                paddingLayout.setPadding(0, AdUtils.getStatusBarHeight(this), 0, 0);
            }
            AdUtils.applyTransparentStatusBar(this);
        }
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        if (backButton != null) {
            // Goes through onBackPressed, so the wallpaper offer and flag resets apply as well.
            backButton.setOnClickListener((View v) -> {
                onBackPressed();
            });
        }
    }

    /**
     * Entry point for a feature request; FUNCTION values not listed do nothing. Exceptions in the
     * storage and boost branches are swallowed.
     */
    public void handleFunction(FUNCTION function) {
        switch (function) {
            // JUNK_FILES falls through into the storage group and differs only in the flag reset
            // after it.
            case JUNK_FILES:

            case DUPLICATE_FILES:
            case LARGE_FILE:
            case APP_MANAGER:
            case DEVICE_INFO:
                try {
                    // On Android 11+ all-files access is needed, else the dialog flow runs. Below
                    // 11, once the dialog count is above 2 the screen opens with no check;
                    // otherwise the runtime request runs and the count rises each time the action
                    // runs.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        if(!Environment.isExternalStorageManager()){
                            requestStorageAccess(function);
                        } else {
                            launchFunctionScreen(function);
                        }
                    } else if (SettingsStore.getShowStorageDialogNumber() > 2) {
                        launchFunctionScreen(function);
                    } else {
                        runWithStoragePermission(() -> {
                            SettingsStore.setShowStorageDialogNumber(SettingsStore.getShowStorageDialogNumber() + 1);
                            launchFunctionScreen(function);
                            return null;
                        });
                    }
                } catch (Exception e) {

                }

                if (function == FUNCTION.JUNK_FILES) {
                    getIntent().putExtra("data_enter_outside", false);
                    getIntent().putExtra("is open external", false);
                }
                break;

            case POWER_SAVING:
            case PHONE_BOOST:
            case CPU_COOLER:
                try {
                    // If isFunctionExpired returns true, the shared screen runs with the forwarded
                    // outside flags; otherwise the result screen opens directly.
                    if (SettingsStore.isFunctionExpired(function)) {
                        PhoneBoostActivity.launch(this, function,
                                getIntent().getBooleanExtra("is open external", false),
                                getIntent().getBooleanExtra("data_enter_outside", false)
                        );
                        getIntent().putExtra("data_enter_outside", false);
                    } else {
                        openResultScreen(function);
                    }

                } catch (Exception e) {

                }
                // Both flags are cleared even when the launch threw.
                getIntent().putExtra("data_enter_outside", false);
                getIntent().putExtra("is open external", false);
                break;
            case NOTIFICATION_MANAGER:
                // The key is "first open function" plus the feature id and defaults to true, in
                // which case the guide screen opens instead.
                if (SettingsStore.prefs.getBoolean(StringUtils.builder("first open function").append(function.id).toString(), true)) {
                    safeStartActivity(this, new Intent(this, NotificationCleanGuildActivity.class));
                } else {
                    try {
                        runWithNotificationAccess(() -> {
                            // With no listener instance or no captured notifications, the settings
                            // screen opens instead of the cleaner.
                            NotificationListener listener = NotificationListener.instance;
                            if (listener != null) {
                                if (listener.notifications.isEmpty()) {
                                    NotifySettingActivity.launch(this);
                                } else {
                                    safeStartActivity(this, new Intent(BaseActivity.this, NotificationCleanActivity.class));
                                }
                            } else {
                                NotifySettingActivity.launch(this);
                            }
                            return null;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case APP_INFO:
                // A missing extra or an uninstalled package throws inside the try below and is
                // only printed.
                ApplicationInfo applicationInfo = getIntent().getParcelableExtra("com_fennozo_cleanextra_notfy_app_install");
                final PackageManager pm = getPackageManager();

                try {
                    AppDetailActivity.launchExternal(this, pm.getPackageInfo(applicationInfo.packageName, 0),
                            getIntent().getBooleanExtra("is open external", false));
                    getIntent().putExtra("data_enter_outside", false);
                    getIntent().putExtra("is open external", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Static wrapper that StorageGrantCallback uses to open a feature screen on its activity.
     */
    public static void openFunctionOn(BaseActivity baseActivity, FUNCTION function){
        baseActivity.launchFunctionScreen(function);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public void requestStorageAccess(FUNCTION function) {
        // After more than two dialog shows (3 or more) the screen opens with no dialog. Otherwise
        // StoragePerDialog gets a StorageGrantCallback for this feature.
        if (SettingsStore.getShowStorageDialogNumber() > 2) {
            launchFunctionScreen(function);
        } else {
            StorageGrantCallback callback = new StorageGrantCallback(this, function);
            StoragePerDialog storageDialog = new StoragePerDialog();
            storageDialog.callback = callback;
            storageDialog.show(getSupportFragmentManager(), StoragePerDialog.class.getName());
        }
    }

    public void runWithStoragePermission(Callable<Void> callable) throws Exception {
        // Cleared first, so only this action runs on result 111.
        pendingCallbacks.clear();
        pendingCallbacks.add(callable);

        // The splash screen of the wlk-2-1 / wlk-2-5 channels skips the request while no buy channel is known
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !(this instanceof SplashActivity
                && (ChannelHelper.getChannelId().startsWith("wlk-2-1") || ChannelHelper.getChannelId().startsWith("wlk-2-5"))
                && (!(this instanceof SplashActivity)
                || (!ChannelHelper.getChannelId().startsWith("wlk-2-1") && !ChannelHelper.getChannelId().startsWith("wlk-2-5")) || TextUtils.isEmpty(SettingsStore.getBuyChannel())))) {
            // Both read and write must be granted to run now; otherwise both are requested under
            // code 111.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                callable.call();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        } else {
            // Below Android 6, or in the exempt splash case, the action runs with no check.
            callable.call();
        }
    }

    /**
     * Asks for all-files access from Android 11 on: the settings screen reports back with 121,
     * which opens pendingFunctionId. With access already there the action runs at once; below
     * Android 11 it goes through the runtime request of runWithStoragePermission.
     */
    public void requestStoragePermission(Callable<Void> action) throws Exception {
        // The all-files settings page is opened with this app's package URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            runWithStoragePermission(action);
        } else if (Environment.isExternalStorageManager()) {
            action.call();
        } else {
            safeStartActivityForResult(this, new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    android.net.Uri.fromParts("package", getPackageName(), null)), 121);
        }
    }

    public boolean hasStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(BaseActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the screen for the storage features; null and any other value do nothing. Only
     * JUNK_FILES forwards the outside flags and clears data_enter_outside.
     */
    public final void launchFunctionScreen(FUNCTION function) {
        if(function == null){
            return;
        }
        switch (function){
            case JUNK_FILES:
                JunkFileActivity.launch(this,"",getIntent().getBooleanExtra("is open external", false),
                        getIntent().getBooleanExtra("data_enter_outside", false), false);
                getIntent().putExtra("data_enter_outside", false);
                break;
            case DUPLICATE_FILES:
                DeepFileActivityInert.start(this);
                break;
            case LARGE_FILE:
                LrageFileActivity.start(this);
                break;
            case APP_MANAGER:
                AppListActivity.start(this);
                break;
            case DEVICE_INFO:
                DeviceActivityInert.start(this);
                break;
        }
    }

    public void runWithNotificationAccess(Callable<Void> callable) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(callable);

        // From API 22 on, when access is off, the dialog's callback opens the listener settings
        // under code 114 and a guide screen on top of it. Otherwise the action runs now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !AdUtils.isNotificationAccessEnabled(this)) {
            DialogAskPermission.PermissionCallback callback = () -> {
                safeStartActivityForResult(this, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 114);
                GuildPermissionActivity.startWithPermission(this, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            };

            DialogAskPermission dialogAskPermission = new DialogAskPermission();
            dialogAskPermission.callback = callback;
            dialogAskPermission.show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    // Logs the call through SafeDK, then starts the activity if an intent is given
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call through SafeDK, then starts the activity for a result if an intent is given
    public static void safeStartActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
