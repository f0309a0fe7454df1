/*
 * Keeps a foreground service alive with a custom notification that shows junk size, memory use,
 * battery temperature and charge, and turns taps on that notification into feature screens.
 * initialize creates the notification channel once and calls showForegroundNotification, which
 * gets the notification from buildNotification; that method registers the static clickReceiver on
 * a background thread and fills its views through buildRemoteViews. clickReceiver maps the tapped
 * id to a Config.FUNCTION, logs events and calls openFunction, unless the app is in the foreground
 * and that feature's screen is already on top. The static instance is claimed by the first
 * initialize and cleared in onDestroy, and onTaskRemoved schedules an "action_repeat_service"
 * alarm.
 */
package com.fennozo.clean.service;

import app.clean.task.CleanJunkManager;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.clean.notify.CloseNotifyEvent;
import app.core.main.notify.NotificationUtil;
import app.util.common.text.StringUtils;
import app.lifecycle.scope.binding.ScopeBinder;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.notify.NotifyActivity;
import com.fennozo.clean.screen.phoneboost.PhoneBoostActivity;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.utils.Config;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.litepal.LitePalApplication;

public class ServiceManager extends Service {

    /**
     * Set by the first service object that runs initialize while it is null, and reset to null in
     * onDestroy, so the next initialize claims it again.
     */
    public static ServiceManager instance;
    public static boolean running;

    /**
     * Starts true and is set to false only by an initialize that claims instance, so onDestroy
     * schedules the restart alarm only for a service object that found instance already taken.
     */
    public boolean restartOnDestroy = true;

    /**
     * Assigned only on API 26+ inside initialize; while it is null, cancelNotification does
     * nothing.
     */
    public NotificationManager notificationManager;

    /**
     * One static receiver shared by the whole process: buildNotification registers it for the two
     * notification actions and onDestroy unregisters it.
     */
    public static BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1, which matches no case, so function stays null and
            // openFunction starts its screen without any function extras.
            int idClick = intent.getIntExtra("com_fennozo_cleanextra_click_button", -1);
            int clickType = intent.getIntExtra("com_fennozo_cleanextra_click_button_type", -1);
            int funID = intent.getIntExtra("com_fennozo_cleanextra_button_funid", -1);
            String timingNotification = intent.getStringExtra("timing");

            Config.FUNCTION function = null;
            boolean isForegroundToFeature = false;

            // Each view id shares a branch with a numeric id; for both, clickType 1 logs the
            // "click_top" events, while any other value logs the "_new" events.
            switch (idClick) {
                case R.id.ll_text:
                    StringUtils.logEvent("click_noti_home_new");
                    if (CleanMasterApp.instance.getTopActivity() instanceof MainActivity) {
                        isForegroundToFeature = true;
                    }
                    break;

                case R.id.ll_cleanup:
                case 10007:
                    if (clickType == 1) {
                        // With clickType 1, a null or empty timing extra logs nothing, "timing"
                        // logs the clean event and any other text logs the uninstall event.
                        if (!TextUtils.isEmpty(timingNotification)) {
                            if ("timing".equals(timingNotification)) {
                                StringUtils.logEvent("notify_clean_click_top");
                            } else {
                                StringUtils.logEvent("notify_uninstall_click_top");
                            }
                        }
                    } else {
                        StringUtils.logEvent("click_noti_clean_new");
                    }
                    isForegroundToFeature = CleanMasterApp.instance.getTopActivity() instanceof JunkFileActivity;
                    function = Config.FUNCTION.JUNK_FILES;
                    break;

                case R.id.ll_boost:
                case 10004:
                    if (clickType == 1) {
                        // Records in SettingsStore that the boost variant was chosen, flags the
                        // RAM clean as clicked and stores the click time in milliseconds; the
                        // cooldown branch does the same with CPU_COOLER_TYPE.
                        SettingsStore.setShowCoolerOrBoost(NotifyActivity.PHONE_BOOST_TYPE);
                        SettingsStore.setClickCleanRamSuccess(true);
                        SettingsStore.setClickCleanRamTime(System.currentTimeMillis());
                        AdUtils.logEventWithAttribution("notify_memory_click_top", new Bundle());
                    } else {
                        StringUtils.logEvent("click_noti_boost_new");
                    }
                    isForegroundToFeature = CleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                    function = Config.FUNCTION.PHONE_BOOST;
                    break;

                case R.id.ll_cooldown:
                case 10005:
                    if (clickType == 1) {
                        SettingsStore.setShowCoolerOrBoost(NotifyActivity.CPU_COOLER_TYPE);
                        SettingsStore.setClickCleanRamSuccess(true);
                        SettingsStore.setClickCleanRamTime(System.currentTimeMillis());
                        AdUtils.logEventWithAttribution("notify_cool_click_top", new Bundle());
                    } else {
                        StringUtils.logEvent("click_noti_cool_new");
                    }
                    // The cooldown and pin branches also test for PhoneBoostActivity, so any of
                    // the three features counts as already open when that screen is on top.
                    isForegroundToFeature = CleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                    function = Config.FUNCTION.CPU_COOLER;
                    break;

                case R.id.ll_pin:
                case 10006:
                    if (clickType == 1) {
                        StringUtils.logEvent("notify_power_click_top");
                    } else {
                        StringUtils.logEvent("click_noti_power_new");
                    }
                    isForegroundToFeature = CleanMasterApp.instance.getTopActivity() instanceof PhoneBoostActivity;
                    function = Config.FUNCTION.POWER_SAVING;
                    break;
                // isForegroundToFeature stays false here, so this id always opens its screen, and
                // only this function passes on the ApplicationInfo extra.
                case 10010:
                    StringUtils.logEvent("notify_install_apk_click_top");
                    function = Config.FUNCTION.APP_INFO;
                    break;
            }

            // For clickType 1, a "timing" extra cancels notification 10012 and anything else,
            // including null, cancels 10011; a CloseNotifyEvent is then posted on the app's event
            // bus.
            if (clickType == 1) {
                if (idClick != R.id.close_btn && AdUtils.isOrganic()) {
                    StringUtils.logEvent("notify_click_top_org");
                }
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if ("timing".equals(timingNotification)) {
                    manager.cancel(10012);
                }
                else {
                    manager.cancel(10011);
                }
                CleanMasterApp.eventBus.post(new CloseNotifyEvent());
            }

            // When the app is in the background the function screen is always opened.
            boolean skipOpen;
            if (CleanMasterApp.inForeground) {
                skipOpen = isForegroundToFeature;
            } else {
                skipOpen = false;
            }
            if (!skipOpen) {
                // Only APP_INFO reads the parcelable extra; all other functions, including null,
                // pass no ApplicationInfo.
                if (function == Config.FUNCTION.APP_INFO) {
                    openFunction(context, function, intent.getParcelableExtra("com_fennozo_cleanextra_notfy_app_install"));
                }
                else {
                    openFunction(context, function, null);
                }
            }
            try {
                // Any exception from this broadcast is swallowed, so a platform that refuses it
                // does not undo the tap handling above.
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Runs from both onCreate and onStartCommand; the instance check makes the instance claim and
     * channel creation happen once, while the notification is rebuilt and shown on every call.
     * Channel id "1000" with low importance is the id used by the builder in buildNotification.
     */
    public final void initialize() {
        if (instance == null) {
            restartOnDestroy = false;
            instance = this;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                CharSequence name = getString(R.string.app_name);
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("1000", name, NotificationManager.IMPORTANCE_LOW);

                notificationManager.createNotificationChannel(channel);
            }

        }
        showForegroundNotification();
    }


    public ServiceManager() {
        super();
        new Handler(Looper.getMainLooper());
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Throws on any bind, so the service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }



    @Override
    public void onCreate() {
        super.onCreate();
        AdUtils.logEventWithAttribution("foreground_service_create", new Bundle());
        // The first start runs initialize twice, here and in onStartCommand; the second run skips
        // setup because instance is already set and only reposts the notification.
        initialize();
    }

    @Override
    public void onDestroy() {
        // stopForeground(true) also removes the notification; the unregister exception, such as
        // for a receiver never registered, is swallowed.
        super.onDestroy();
        stopForeground(true);
        try {
            unregisterReceiver(clickReceiver);
        } catch (Exception ignored) {
        }
        instance = null;
        if (restartOnDestroy) {
            AdUtils.scheduleAlarm(this, "action_repeat_service", 1000);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initialize();
        // A null intent, as on a sticky restart, skips the check; the extra hides the notification
        // only after initialize has shown it.
        if (intent != null && intent.getBooleanExtra("hide_noti", false)) {
            cancelNotification();
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules the restart alarm when the task is removed, whatever restartOnDestroy holds.
        AdUtils.scheduleAlarm(this, "action_repeat_service", 1000);
        super.onTaskRemoved(rootIntent);

    }


    /**
     * Type 1 gives the small layout, 2 the big one and any other value the default one; below API
     * 31 every type gets the default layout with click intents only and no live data.
     */
    public static RemoteViews buildRemoteViews(int type, Context context) {
        int layoutNotification = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (type == 1) {
                layoutNotification = R.layout.layout_notification_manager_small;
            } else if (type == 2) {
                layoutNotification = R.layout.layout_notification_manager_big;
            } else {
                layoutNotification = R.layout.layout_notification_manager;
            }
        } else {
            layoutNotification = R.layout.layout_notification_manager;
        }
        RemoteViews notifView = new RemoteViews(context.getPackageName(), layoutNotification);
        // Each of the five views gets a PendingIntent from NotificationUtil carrying its own view
        // id, which clickReceiver reads back as idClick.
        notifView.setOnClickPendingIntent(R.id.ll_text, NotificationUtil.createClickIntent(context, "notofy_type_manager", R.id.ll_text, 0, null));
        notifView.setOnClickPendingIntent(R.id.ll_cleanup, NotificationUtil.createClickIntent(context, "notofy_type_manager", R.id.ll_cleanup, 0, null));
        notifView.setOnClickPendingIntent(R.id.ll_boost, NotificationUtil.createClickIntent(context, "notofy_type_manager", R.id.ll_boost, 0, null));
        notifView.setOnClickPendingIntent(R.id.ll_cooldown, NotificationUtil.createClickIntent(context, "notofy_type_manager", R.id.ll_cooldown, 0, null));
        notifView.setOnClickPendingIntent(R.id.ll_pin, NotificationUtil.createClickIntent(context, "notofy_type_manager", R.id.ll_pin, 0, null));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // When cleaning is blocked or nothing was found, the big layout drops the size view
            // with GONE and the others keep its space with INVISIBLE. Otherwise the size is shown:
            // type 1 shows the bare formatted size and type 2 wraps it in a string, while other
            // types make it visible without setting any text.
            if (CleanJunkManager.getInstance().isCleanBlocked() || CleanJunkManager.getInstance().getTotalSize() == 0) {
                if (type == 2) {
                    notifView.setViewVisibility(R.id.id_junk_size, View.GONE);
                } else {
                    notifView.setViewVisibility(R.id.id_junk_size, View.INVISIBLE);
                }

            } else {
                notifView.setViewVisibility(R.id.id_junk_size, View.VISIBLE);

                if (type == 1) {
                    notifView.setTextViewText(R.id.id_junk_size, AdUtils.formatFileSize(CleanJunkManager.getInstance().getTotalSize()));
                } else if(type == 2) {
                    notifView.setTextViewText(R.id.id_junk_size, context.getString(R.string.sdk_12_notify_tips_junk, AdUtils.formatFileSize(CleanJunkManager.getInstance().getTotalSize())));
                }
            }

            ActivityManager.MemoryInfo info = AdUtils.getMemoryInfo(LitePalApplication.getContext());
            int usedPer = 0;
            if (info != null) {
                // This is the share of memory in use: 3,000 MB free of 8,000 MB gives (int) 62.5
                // = 62. The division by 1,000,000 cancels out, and with a null info the value
                // stays 0.
                float dTotal = info.totalMem / 1000000.0f;
                float dAvail = info.availMem / 1000000.0f;
                usedPer = (int) ((dTotal - dAvail) / dTotal * 100);
            }


            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for ACTION_BATTERY_CHANGED only returns the last sticky
            // broadcast and registers nothing.
            Intent batteryStatus = context.registerReceiver(null, ifilter);

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes (int) 31.5 = 31;
            // a missing value leaves t at 0. This battery temperature fills the id_cpu view.
            int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            int t = 0;
            if (temp != -1) {
                t = (int) (temp / 10f);
            }

            BatteryManager batteryManager = (BatteryManager) LitePalApplication.getContext().getSystemService(Context.BATTERY_SERVICE);
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage.
            int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            // Type 1 gets bare values such as "62%", "31℃" and "80%", type 2 puts them into string
            // resources, and any other type gets no text.
            if (type == 1) {
                notifView.setTextViewText(R.id.id_memory_size, usedPer + "%");
                notifView.setTextViewText(R.id.id_cpu, t + "℃");
                notifView.setTextViewText(R.id.id_electricity, battery + "%");
            } else if(type == 2) {
                notifView.setTextViewText(R.id.id_memory_size, context.getString(R.string.sdk_12_notify_tips_boots,  StringUtils.join(usedPer, "%")));
                notifView.setTextViewText(R.id.id_cpu, context.getString(R.string.sdk_12_notify_tips_cpu,  StringUtils.join("", t)));
                notifView.setTextViewText(R.id.id_electricity, context.getString(R.string.sdk_12_notify_tips_bat,  StringUtils.join("", battery, "%")));
            }
        }
        return notifView;
    }

    /**
     * Registration runs on another thread, so the notification can be returned before
     * clickReceiver is registered. isHidePerNotification makes the notification ongoing; the only
     * shown caller passes false.
     */
    public static Notification buildNotification(Context context, boolean isHidePerNotification) {
        // The receiver is unregistered before it is registered again on the single background
        // thread, so repeated builds run one after another and keep one registration. The mapped
        // result is ignored.
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com_fennozo_clean_acction_click_notification");
            intentFilter.addAction("com_fennozo_clean_acction_delete_notification");
            try {
                context.unregisterReceiver(clickReceiver);
            } catch (Exception ignored) {
            }
            // From Android 14 a receiver for the app's own actions must say it is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(clickReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(clickReceiver, intentFilter);
            }
            emitter.onSuccess(0);
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe((Consumer<Integer>) integer -> {});

        // Uses the channel id "1000" that initialize creates on API 26+.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1000");
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(R.mipmap.logo_tzl);

        // API 31+ gets separate collapsed and expanded views; older versions get only the type 1
        // view, which there is the default layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            builder.setCustomContentView(buildRemoteViews(1, context));
            builder.setCustomBigContentView(buildRemoteViews(2, context));
        } else {
            RemoteViews notificationView = buildRemoteViews(1, context);
            builder.setCustomContentView(notificationView);
        }

        builder.setGroup("function_notify");
        // PRIORITY_MAX matters only before API 26; from then on the channel's low importance
        // decides how the notification is shown.
        builder.setPriority(Notification.PRIORITY_MAX);

        if (isHidePerNotification) {
            builder.setOngoing(true);
        }

        return builder.build();
    }


    public void showForegroundNotification() {
        try {
            Notification notification = buildNotification(this, false);
            // Id 1000 is the id that cancelNotification cancels and the fallback below reuses.
            startForeground(1000, notification);

            // Defaults to true; when it is false, the notification is removed right after the
            // service enters the foreground, by deleting the channel and cancelling id 1000.
            Boolean isShowPerNotification = SettingsStore.prefs.getBoolean("show hide notification manager", true);

            if (!isShowPerNotification) {
                cancelNotification();
            }
        } catch (Exception ignored) {
            // If building or starting the foreground notification throws, the exception is
            // swallowed. On API 31+ the notification is then posted through NotificationUtil with the
            // same id.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                LitePalApplication.getContext();
                NotificationUtil.showServiceNotification(1000);
            }
        }
    }

    /**
     * Deleting channel "1000" also removes its notifications, and the cancel then covers id 1000
     * directly; any exception is swallowed.
     */
    public void cancelNotification() {
        try {
            if (notificationManager != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    notificationManager.deleteNotificationChannel("1000");
                }
                notificationManager.cancel(1000);
            }
        } catch (Exception ignored) {}
    }


    /**
     * In the foreground, MainActivity is started with CLEAR_TOP so the existing stack above it is
     * cleared; in the background, SplashActivity is started in a cleared task. NEW_TASK is needed
     * because the context can be a receiver's rather than an Activity.
     */
    public static void openFunction(Context context, Config.FUNCTION function, ApplicationInfo appInfo) {
        Intent intent;
        if (CleanMasterApp.inForeground) {
            intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // With a null function, such as a tap on ll_text, only the screen opens and no feature
        // extras are added; otherwise the function's id is passed along with the extras that mark
        // an outside launch.
        if (function != null) {
            intent.putExtra("data_enter_outside", AdUtils.shouldEnterOutside());
            intent.putExtra("data_enter_outside_show_banner_na", false);
            intent.putExtra("data open function", function.id);
            intent.putExtra("is open external", true);
            if (appInfo != null) {
                intent.putExtra("com_fennozo_cleanextra_notfy_app_install", appInfo);
            }
        }
        context.startActivity(intent);
    }
}
