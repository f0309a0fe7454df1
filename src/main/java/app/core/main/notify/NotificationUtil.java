/*
 * Builds and posts the app's notifications, whose custom views prompt for junk cleaning, battery
 * saving, CPU cooling, phone boost or an installed app. showByType maps a notification type to a
 * notification id and a button id, then hands off to showCompatNotification above Android 9 or to
 * showNotification otherwise; both build their views through buildRemoteViews. Clicks are routed
 * by Android version: from Android 12 on, createClickIntent opens SplashActivity directly with
 * extras naming the function to open, while older versions send a broadcast with the
 * ACTION_CLICK_NOTIFICATION action. The notification id doubles as the channel id string, so
 * posting again with the same id replaces the earlier notification on the same channel.
 */
package app.core.main.notify;

import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;
import app.clean.task.CleanJunkManager;
import app.firebase.config.RemoteConfigManager;
import app.media.scan.SettingsStore;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.firebase.bean.OrgNotifyTypeSwitch;
import com.fennozo.clean.model.NotifiModel;
import com.fennozo.clean.screen.notify.NotifyActivity;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.service.NotifyServiceManager;
import com.fennozo.clean.service.ServiceManager;
import com.fennozo.clean.utils.Config;

import java.util.List;

import app.lifecycle.scope.binding.ScopeBinder;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import org.litepal.LitePalApplication;
import com.fennozo.clean.R;

/**
 * Holds no instance state, so the static helpers and the instance methods can be mixed freely.
 */
public class NotificationUtil {
    /**
     * Implicit action shared by the click broadcast, the close-button broadcast and the
     * SplashActivity intent; the EXTRA_* keys below travel with it.
     */
    private static final String ACTION_CLICK_NOTIFICATION = "com_fennozo_clean_acction_click_notification";
    public static final String EXTRA_APP_INSTALL = "com_fennozo_cleanextra_notfy_app_install";
    public static final String EXTRA_CLICK_BUTTON = "com_fennozo_cleanextra_click_button";
    public static final String EXTRA_CLICK_BUTTON_FUNID = "com_fennozo_cleanextra_button_funid";
    public static final String EXTRA_CLICK_BUTTON_TYPE = "com_fennozo_cleanextra_click_button_type";

    /**
     * Delegates to the service manager's static instance; when that service has not set its
     * instance, the call does nothing and the arguments are dropped.
     */
    public void dispatchNotification(StatusBarNotification statusBarNotification, int mode, List<NotifiModel> notifications) {
        NotifyServiceManager manager = NotifyServiceManager.instance;
        if (manager == null) {
            return;
        }
        manager.showNotification(statusBarNotification, mode, notifications);
    }

    /**
     * Returns a new object on every call, so callers share nothing through it; synchronized has no
     * shared field to guard.
     */
    public static synchronized NotificationUtil getInstance() {
        return new NotificationUtil();
    }

    public void cancelNotification(int id) {
        // Cancels with a null tag, so it only removes a notification posted by notify(id, ...)
        // with this exact id, as every method here does.
        NotificationManager notifyMgr = (NotificationManager) CleanMasterApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(id);
    }

    /**
     * Used from showByType on Android 9 and below: it launches NotifyActivity at once and also
     * posts a notification whose tap opens SplashActivity.
     */
    public static void showNotification(Context context, int channelId, int type, String timing, int buttonId, ApplicationInfo applicationInfo) {
        RemoteViews remoteViews;
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mainIntent = new Intent(context, SplashActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is channelId, so with FLAG_UPDATE_CURRENT each notification id keeps
        // one PendingIntent whose extras the latest call overwrites.
        PendingIntent mainPendIntent = PendingIntent.getActivity(context, channelId, mainIntent
                , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Channels exist only from Android 8; recreating an existing channel id only refreshes its
        // name, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(StringUtils.join("", channelId), name, NotificationManager.IMPORTANCE_HIGH);
            notifyMgr.createNotificationChannel(channel);
        }

        Intent notifyIntent = new Intent(context, NotifyActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NotifyActivity reads the type and the timing string under these keys; the
        // ApplicationInfo goes along only for app-info prompts.
        notifyIntent.putExtra("clean_notify_type", type);
        notifyIntent.putExtra("clean_notify_title", timing);
        if (type == NotifyActivity.APP_INFO_TYPE) {
            notifyIntent.putExtra(EXTRA_APP_INSTALL, applicationInfo);
        }

        Intent[] intents = {notifyIntent};
        // The pop-up shows at once, beside the notification.
        try {
            PendingIntent.getActivities(context, channelId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException ignored) {
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, StringUtils.join(channelId, ""));
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setContentIntent(mainPendIntent);
        mBuilder.setSmallIcon(com.fennozo.clean.R.mipmap.logo_tzl);
        mBuilder.setGroup("my_notify");

        // Flag 1 picks the small layout only on Android 12 and up; this path runs on older
        // versions, where every flag gives notify_layout.
        remoteViews = buildRemoteViews(1, context, type, timing, buttonId, channelId, applicationInfo);
        mBuilder.setCustomContentView(remoteViews);
        // Only organic installs get the expanded and heads-up views; other installs show just the
        // collapsed content view.
        if (AdUtils.isOrganic()) {
            mBuilder.setCustomBigContentView(remoteViews);
            mBuilder.setCustomHeadsUpContentView(remoteViews);
        }
        notifyMgr.notify(channelId, mBuilder.build());
    }

    /**
     * Makes the PendingIntent for a notification or button click. type must be non-null.
     * actionIntent must be non-null when type is "notofy_type_pop_up".
     */
    public static PendingIntent createClickIntent(Context context, String type, @IdRes int buttonId, int channelId, Intent actionIntent) {
        // The intent starts as the implicit broadcast; on Android 12 and up setClass below turns
        // it into an explicit SplashActivity launch.
        Intent intent = new Intent(ACTION_CLICK_NOTIFICATION);
        intent.putExtra(EXTRA_CLICK_BUTTON, buttonId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Function to open for the clicked button or notification id
            Config.FUNCTION function = null;
            // Each function is matched by both its layout button id and the numeric id showByType
            // assigns, e.g. buttonId 10007 opens JUNK_FILES. Ids not listed, such as the close
            // button, leave function null, so SplashActivity opens with no function extras.
            switch (buttonId) {
                case com.fennozo.clean.R.id.ll_boost:
                case 10004:
                    function = Config.FUNCTION.PHONE_BOOST;
                    break;
                case com.fennozo.clean.R.id.ll_cooldown:
                case 10005:
                    function = Config.FUNCTION.CPU_COOLER;
                    break;
                case com.fennozo.clean.R.id.ll_pin:
                case 10006:
                    function = Config.FUNCTION.POWER_SAVING;
                    break;
                case com.fennozo.clean.R.id.ll_cleanup:
                case 10007:
                    function = Config.FUNCTION.JUNK_FILES;
                    break;
                case 10010:
                    function = Config.FUNCTION.APP_INFO;
                    break;
            }
            intent.setClass(context, SplashActivity.class);
            // CLEAR_TASK together with NEW_TASK replaces any existing task of the app, so the
            // splash screen starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (function != null) {
                intent.putExtra("data_enter_outside", AdUtils.shouldEnterOutside());
                intent.putExtra("data_enter_outside_show_banner_na", false);
                intent.putExtra("data open function", function.id);
                intent.putExtra("is open external", true);
            }
        }

        intent.putExtra("notofy_type", type);

        // On Android 12 and up the pop-up path copies the click extras from actionIntent onto the
        // activity intent, since no receiver will see actionIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent.putExtra("channelCode", channelId);
            if (type.equals("notofy_type_pop_up")) {
                intent.putExtra(EXTRA_CLICK_BUTTON, actionIntent.getIntExtra(EXTRA_CLICK_BUTTON, 0));
                intent.putExtra(EXTRA_CLICK_BUTTON_TYPE, actionIntent.getIntExtra(EXTRA_CLICK_BUTTON_TYPE, 0));
                intent.putExtra(EXTRA_CLICK_BUTTON_FUNID, actionIntent.getIntExtra(EXTRA_CLICK_BUTTON_FUNID, 0));
                intent.putExtra("timing", actionIntent.getStringExtra("timing"));
                intent.putExtra(EXTRA_APP_INSTALL, (ApplicationInfo) actionIntent.getParcelableExtra(EXTRA_APP_INSTALL));
            }

            // Request code is buttonId, so two notifications of the same kind share one
            // PendingIntent and the later call's extras win under FLAG_UPDATE_CURRENT.
            return PendingIntent.getActivity(context, buttonId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Below Android 12 the click reaches whatever receiver handles
            // ACTION_CLICK_NOTIFICATION instead of an activity.
            return PendingIntent.getBroadcast(context, buttonId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * Posts the service notification from a background thread and then delivers the result on the
     * main thread. Errors go to ScopeBinder.errorConsumer.
     */
    @SuppressLint("CheckResult")
    public static void showServiceNotification(int channelId) {
        // Channel creation and posting run on the io scheduler; the emitted 0 only signals
        // completion and the success callback ignores it.
        Single.create((SingleOnSubscribe<Object>) emitter -> {
           NotificationManagerCompat notificationManager = NotificationManagerCompat.from(LitePalApplication.getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = LitePalApplication.getContext().getString(R.string.app_name);
                NotificationChannel channel = new NotificationChannel(StringUtils.join(channelId , ""), name, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Remind Push Notification");
                channel.setShowBadge(false);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            if (notificationManager != null) {
                // The notification content comes from ServiceManager.buildNotification; this
                // method only supplies the channel and the id.
                notificationManager.notify(channelId, ServiceManager.buildNotification(LitePalApplication.getContext(), true));
            }
            emitter.onSuccess(0);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(result -> { }, ScopeBinder.errorConsumer);
    }

    /**
     * Builds the click payload: the button type is always 1 and the notification type rides under
     * EXTRA_CLICK_BUTTON_FUNID. It has no component, so it is fired as a broadcast or copied by
     * createClickIntent.
     */
    public static Intent createActionIntent(int buttonId, int type, String timing) {
        Intent intent = new Intent(ACTION_CLICK_NOTIFICATION);
        intent.putExtra(EXTRA_CLICK_BUTTON, buttonId);
        intent.putExtra(EXTRA_CLICK_BUTTON_TYPE, 1);
        intent.putExtra(EXTRA_CLICK_BUTTON_FUNID, type);
        intent.putExtra("timing", timing);

        return intent;
    }

    /**
     * Returns views for one notification; flag only matters from Android 12, where 1 and 3 give
     * the small layout, 2 the big one and anything else notify_layout. timing must be non-null
     * when type is JUNK_FILES_TYPE, since equals is called on it.
     */
    public static RemoteViews buildRemoteViews(int flag, Context context, int type, String timing, int buttonId, int channelId, ApplicationInfo applicationInfo) {
        RemoteViews remoteViews;
        int layoutId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            switch (flag) {
                case 1:
                    layoutId = com.fennozo.clean.R.layout.notify_layout_small;
                    break;
                case 2:
                    layoutId = com.fennozo.clean.R.layout.notify_layout_big;
                    break;
                case 3:
                    layoutId = com.fennozo.clean.R.layout.notify_layout_small;
                    break;
                default:
                    layoutId = com.fennozo.clean.R.layout.notify_layout;
                    break;
            }
        } else {
            layoutId = com.fennozo.clean.R.layout.notify_layout;
        }

        remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        int logo = 0;
        int text = 0;
        int btnText = 0;
        // Chooses logo, message and button label ids; organic installs get the _org message and
        // the shared "now" label for battery, cooler and boost.
        if (type == NotifyActivity.JUNK_FILES_TYPE) {
            logo = com.fennozo.clean.R.mipmap.tc_clean;
            if (timing.equals("timing")) {
                text = com.fennozo.clean.R.string.notify_tips_scan_junk;
            } else {
                text = com.fennozo.clean.R.string.notify_tips_clean;
            }
            btnText = com.fennozo.clean.R.string.notify_bt_clean;
        } else if (type == NotifyActivity.POWER_SAVING_TYPE) {
            logo = com.fennozo.clean.R.mipmap.tc_batt;
            if (AdUtils.isOrganic()) {
                text = com.fennozo.clean.R.string.notify_tips_battery_is_org;
                btnText = com.fennozo.clean.R.string.t_device_info_bt_now;
            } else {
                text = com.fennozo.clean.R.string.notify_tips_battery;
                btnText = com.fennozo.clean.R.string.notify_bt_battery;
            }
        } else if (type == NotifyActivity.CPU_COOLER_TYPE) {
            logo = com.fennozo.clean.R.mipmap.tc_temp;
            if (AdUtils.isOrganic()) {
                text = com.fennozo.clean.R.string.notify_tips_cool_org;
                btnText = com.fennozo.clean.R.string.t_device_info_bt_now;
            } else {
                text = com.fennozo.clean.R.string.notify_tips_cool;
                btnText = com.fennozo.clean.R.string.notify_bt_cool;
            }
            // Records which of cooler or boost was last shown; the boost branch below records
            // PHONE_BOOST_TYPE for every type not matched above.
            SettingsStore.setShowCoolerOrBoost(NotifyActivity.CPU_COOLER_TYPE);
        } else if (type == NotifyActivity.APP_INFO_TYPE) {
            logo = com.fennozo.clean.R.mipmap.notity_app;
            text = com.fennozo.clean.R.string.notify_install_app_tips;
            btnText = com.fennozo.clean.R.string.t_device_info_bt_now;
        } else {
            // Any other type is shown as phone boost
            logo = com.fennozo.clean.R.mipmap.tc_ram;
            if (AdUtils.isOrganic()) {
                text = com.fennozo.clean.R.string.notify_tips_boost_org;
                btnText = com.fennozo.clean.R.string.t_device_info_bt_now;
            } else {
                text = com.fennozo.clean.R.string.notify_tips_boost;
                btnText = com.fennozo.clean.R.string.notify_bt_boost;
            }
            SettingsStore.setShowCoolerOrBoost(NotifyActivity.PHONE_BOOST_TYPE);
        }

        // The logo drawable is made round by AdUtils before being set as a bitmap, since
        // RemoteViews cannot apply a shape itself.
        remoteViews.setImageViewBitmap(com.fennozo.clean.R.id.icon, AdUtils.toRoundBitmap(LitePalApplication.getContext(), LitePalApplication.getContext().getResources().getDrawable(logo)));
        // Battery and app-info messages take timing as their format argument; other types fill in
        // a live value or use the plain string.
        if (type == NotifyActivity.POWER_SAVING_TYPE || type == NotifyActivity.APP_INFO_TYPE) {
            remoteViews.setTextViewText(com.fennozo.clean.R.id.textContent, context.getString(text, timing));
        } else if (type == NotifyActivity.PHONE_BOOST_TYPE && AdUtils.isOrganic()) {
            ActivityManager.MemoryInfo memoryInfo = AdUtils.getMemoryInfo(LitePalApplication.getContext());
            int avail;
            if (memoryInfo != null) {
                // Both sizes are divided by the same million, so the result is simply
                // availMem/totalMem as a percent, truncated by the cast: 3e9 of 8e9 bytes gives
                // 37.5, shown as "37%". With no memory info the text reads "0%".
                avail = (int)((memoryInfo.availMem / 1000000f) /
                        (memoryInfo.totalMem / 1000000f) * 100f);
            } else {
                avail = 0;
            }
            remoteViews.setTextViewText(com.fennozo.clean.R.id.textContent, context.getString(text, StringUtils.join(avail , "%")));
        }else if ( type == NotifyActivity.CPU_COOLER_TYPE && AdUtils.isOrganic()){
            // Passing a null receiver registers nothing and returns the last sticky battery
            // broadcast, so this reads the current temperature in one call.
            Intent statusintent = context.registerReceiver(null ,
                    new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            int temp = statusintent.getIntExtra("temperature" , -1);
            // The temperature extra is in tenths of a degree: 352 becomes 35.2 and is shown as
            // "35℃". When it is missing, the text view keeps its layout text.
            if (temp != -1){
                float temperature = temp / 10f;
                remoteViews.setTextViewText(com.fennozo.clean.R.id.textContent, context.getString(text, StringUtils.join("",(int)temperature ,"℃" )));
            }
        }else if (type == NotifyActivity.JUNK_FILES_TYPE && timing.equals("timing")) {
            // A "timing" junk prompt shows the size CleanJunkManager currently holds, formatted by
            // AdUtils; non-timing junk prompts use the plain clean message.
            remoteViews.setTextViewText(com.fennozo.clean.R.id.textContent, context.getString(
                    text, AdUtils.formatFileSize(CleanJunkManager.getInstance().getTotalSize())));
        } else {
            remoteViews
                    .setTextViewText(com.fennozo.clean.R.id.textContent, LitePalApplication.getContext().getText(text));
        }

        remoteViews
                .setTextViewText(com.fennozo.clean.R.id.bt_action, LitePalApplication.getContext().getText(btnText));
        Config.fromId(type);

        // APP_INFO clicks also need the ApplicationInfo, which only the copy in createClickIntent
        // or the broadcast receiver can pass on.
        Intent intent = createActionIntent(buttonId, type, timing);
        if (type == NotifyActivity.APP_INFO_TYPE) {
            intent.putExtra(EXTRA_APP_INSTALL, applicationInfo);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and up only the content area gets a click intent here; the close
            // button is left without one.
            remoteViews.setOnClickPendingIntent(com.fennozo.clean.R.id.content, createClickIntent(context, "notofy_type_pop_up",buttonId,channelId , intent));
        } else {
            // Below Android 12 the content tap is a direct broadcast of the action intent, keyed
            // by buttonId.
            remoteViews.setOnClickPendingIntent(com.fennozo.clean.R.id.content, PendingIntent.getBroadcast(context, buttonId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            if (AdUtils.isOrganic()) {
                // The close broadcast always uses the close_btn id as both button extra and
                // request code, so all close buttons share one PendingIntent whose type extra is
                // the latest one set.
                Intent closeIntent = new Intent(ACTION_CLICK_NOTIFICATION);
                closeIntent.putExtra(EXTRA_CLICK_BUTTON, com.fennozo.clean.R.id.close_btn);
                closeIntent.putExtra(EXTRA_CLICK_BUTTON_TYPE, 1);
                closeIntent.putExtra(EXTRA_CLICK_BUTTON_FUNID, type);

                remoteViews.setOnClickPendingIntent(com.fennozo.clean.R.id.close_btn,
                        PendingIntent.getBroadcast(context, com.fennozo.clean.R.id.close_btn, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                OrgNotifyTypeSwitch orgNotifyTypeSwitch = new OrgNotifyTypeSwitch();
                RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
                // Starts from the organic switch key; the branches below cover every case of
                // channel and privacy agreement, so switchStr is always reassigned.
                String switchStr = FirebaseRemoteConfig.getInstance().getString(remoteConfig.orgNotifyTypeSwitchKey);
                String channel = SettingsStore.getAdjustTrackerChannel();
                // Remote switch and close button defaults depend on channel and agreement state
                if (!TextUtils.isEmpty(channel)) {
                    switchStr = FirebaseRemoteConfig.getInstance().getString(remoteConfig.orgNotifyTypeSwitchKey);
                    // These defaults only take effect when the remote string is empty or fails to
                    // parse; a parsed JSON object replaces the whole object, defaults included.
                    orgNotifyTypeSwitch.isFixed = 0;
                    orgNotifyTypeSwitch.is_show_colse_bt = 1;
                } else if (TextUtils.isEmpty(channel) && SettingsStore.isPrivacyAgreed()) {
                    switchStr = FirebaseRemoteConfig.getInstance().getString(remoteConfig.agreementNotifyTypeSwitchKey);
                    orgNotifyTypeSwitch.isFixed = 0;
                    orgNotifyTypeSwitch.is_show_colse_bt = 1;
                } else if (TextUtils.isEmpty(channel) && !SettingsStore.isPrivacyAgreed()) {
                    switchStr = FirebaseRemoteConfig.getInstance().getString(remoteConfig.agreementNotifyTypeSwitchNotKey);
                    orgNotifyTypeSwitch.isFixed = 1;
                    orgNotifyTypeSwitch.is_show_colse_bt = 0;
                }

                // A malformed remote value is swallowed, leaving the defaults chosen above.
                try {
                    if (!TextUtils.isEmpty(switchStr)) {
                        orgNotifyTypeSwitch = new Gson().fromJson(switchStr, OrgNotifyTypeSwitch.class);
                    }
                } catch (Exception e) {

                }

                // Visibility follows the switch as parsed or defaulted; non-organic installs
                // always hide the close button.
                if (orgNotifyTypeSwitch.isShowColseBt()) {
                    remoteViews.setViewVisibility(com.fennozo.clean.R.id.close_btn, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(com.fennozo.clean.R.id.close_btn, View.GONE);
                }
            } else {
                remoteViews.setViewVisibility(com.fennozo.clean.R.id.close_btn, View.GONE);
            }
        }
        return remoteViews;
    }

    public static void showByType(Context context, int type, String timing) {
        // 10005 is the default notification id and is kept only for CPU_COOLER_TYPE. Each button
        // id matches a case in createClickIntent's switch, so the Android 12 tap opens the
        // function of the same kind.
        int channelId = 10005;
        int buttonId;
        if (type == NotifyActivity.JUNK_FILES_TYPE) {
            channelId = 10007;
            buttonId = 10007;
        } else if (type == NotifyActivity.POWER_SAVING_TYPE) {
            channelId = 10006;
            buttonId = 10006;
        } else if (type == NotifyActivity.CPU_COOLER_TYPE) {
            buttonId = 10005;
        } else {
            channelId = 10004;
            buttonId = 10004;
        }

        // Any "timing" prompt moves to notification id 10012 whatever its type, while the button
        // id stays per type; e.g. a timing junk prompt posts as 10012 with button 10007, and
        // timing prompts of different types replace one another.
        if ("timing".equals(timing)) {
            channelId = 10012;
        }
        try {
            // Above Android 9 the compat builder is used; passing null ApplicationInfo means
            // app-info prompts from here carry no app details.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                showCompatNotification(context, channelId, type, timing, buttonId, null);
            } else {
                showNotification(context, channelId, type, timing, buttonId, null);
            }
        } catch (Exception exception) {
            // Any failure while building or posting is printed and swallowed, so callers never see
            // it.
            exception.printStackTrace();
        }
    }

    @SuppressLint("LaunchActivityFromNotification")
    public static void showCompatNotification(Context context, int channelId, int type, String timing, int buttonId, ApplicationInfo applicationInfo) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(StringUtils.join(channelId , ""), name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Remind Push Notification");
            channel.setShowBadge(false);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, StringUtils.join(channelId , ""));
        mBuilder.setSmallIcon(com.fennozo.clean.R.mipmap.logo_tzl);
        // From Android 8 the channel's IMPORTANCE_HIGH governs delivery; this priority applies to
        // older versions.
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and up get three views: small collapsed, big expanded and small heads-up,
            // each built separately because RemoteViews are laid out per slot.
            mBuilder.setCustomContentView(buildRemoteViews(1, context, type, timing, buttonId, channelId, applicationInfo));
            mBuilder.setCustomBigContentView(buildRemoteViews(2, context, type, timing, buttonId, channelId, applicationInfo));
            mBuilder.setCustomHeadsUpContentView(buildRemoteViews(3, context, type, timing, buttonId, channelId, applicationInfo));

            mBuilder.setAutoCancel(true);
            Intent intent = createActionIntent(buttonId, type, timing);
            // ApplicationInfo is attached for every type here; it is null unless the caller passes
            // one, and only app-info handling reads it.
            intent.putExtra(EXTRA_APP_INSTALL, applicationInfo);
            // Auto-cancel plus this content intent removes the notification when tapped and opens
            // SplashActivity through the pop-up path.
            mBuilder.setContentIntent(createClickIntent(context, "notofy_type_pop_up",buttonId,channelId ,intent));
        } else {
            // Below Android 12 no content intent is set on the builder; taps are handled by the
            // click intents inside the custom view.
            mBuilder.setCustomContentView(buildRemoteViews(1, context, type, timing, buttonId, channelId, applicationInfo));
            Intent intent = new Intent(context, NotifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(
                    "clean_notify_type", type);
            intent.putExtra("clean_notify_title", timing);
            if (type == NotifyActivity.APP_INFO_TYPE) {
                intent.putExtra(EXTRA_APP_INSTALL, applicationInfo);
            }
            // Non-organic installs get NotifyActivity launched at once and only a collapsed view;
            // organic installs get no launch but reuse flag 1 views for the expanded and heads-up
            // slots.
            if (!AdUtils.isOrganic()) {
                Intent[] intents = {intent};
                try {
                    PendingIntent.getActivities(context, channelId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
                } catch (PendingIntent.CanceledException ignored) {
                }
            } else {
                mBuilder.setCustomBigContentView(buildRemoteViews(1, context, type, timing, buttonId, channelId, applicationInfo));
                mBuilder.setCustomHeadsUpContentView(buildRemoteViews(1, context, type, timing, buttonId, channelId, applicationInfo));
            }
        }
        if (notificationManager != null) {
            notificationManager.notify(channelId, mBuilder.build());
        }
    }

    public static void refreshNotifications() {
        // Any stored app list means the service manager redraws its notification with no source
        // notification, mode 0 and no model list; an empty list removes notification 10002
        // instead.
        if (SettingsStore.getCleanNotificationApps().size() > 0) {
            NotificationUtil.getInstance().dispatchNotification(null, 0, null);
        } else {
            NotificationUtil.getInstance().cancelNotification(10002);
        }
    }
}
