/*
 * Decides on each minute tick or battery update whether to post a RAM-boost or CPU-cooler
 * notification, and may start a junk scan. The decision follows a cycle kept in SettingsStore
 * flags and timestamps: shown, clicked, closed and cleaned. Each stage waits a delay taken from a
 * remote-config bean, or from CleanNotifier.timeParams when the bean is null. Posting the
 * notification restarts the cycle by stamping the show time and clearing all four flags.
 * Separately, a scan is started when the remote-configured interval has passed, and its finish
 * listener hands the request to CleanNotifier.handleRequest.
 */
package com.fennozo.clean.receiver;

import app.clean.notify.CleanNotifier;
import app.clean.notify.NotifyTimeParams;
import app.clean.task.CleanJunkManager;
import app.firebase.config.RemoteConfigManager;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.core.main.notify.NotificationUtil;
import app.util.common.text.StringUtils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fennozo.clean.firebase.bean.NotifyParamBean;
import com.fennozo.clean.firebase.bean.ScanJunkTimingTime;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.notify.NotifyActivity;
import com.fennozo.clean.service.ServiceManager;
import com.fennozo.clean.utils.Config;

import java.util.List;

import org.litepal.LitePalApplication;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The type is 1 from the time tick and 2 from BatteryStatusReceiver. It only changes the
     * analytics event name (the "_battery" suffix is used when type is not 1) and is passed on to
     * handleRequest.
     */
    public static final void maybeNotifyCleanRam(int type) {
        // This stays false if the PowerManager lookup throws, which blocks the notification.
        boolean screenOn = false;
        try {
            screenOn = ((PowerManager) LitePalApplication.getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
        } catch (Exception e) {
        }
        CleanNotifier listener = CleanNotifier.getInstance();
        boolean shouldNotify;
        if (screenOn && !AdUtils.isScreenLocked()) {
            long now = System.currentTimeMillis();
            // Either feature passes this gate. With afterClean at 2 h, boost used 30 min ago and
            // cooler used 3 h ago, the check passes.
            if (now - SettingsStore.getLastTimeUsed(Config.FUNCTION.PHONE_BOOST)
                    >= listener.timeParams.getAfterCleanMillis()
                    || now - SettingsStore.getLastTimeUsed(Config.FUNCTION.CPU_COOLER)
                    >= listener.timeParams.getAfterCleanMillis()) {
                // The branches are tried in order: never shown, shown but not confirmed, not
                // clicked, not cleaned, then full cycle done. The first match sets the wait.
                if (SettingsStore.getShowCleanRamTime() == 0L) {
                    // never shown: wait the "after first" delay since first start
                    long elapsed = now - SettingsStore.getInstallTime();
                    NotifyTimeParams params = listener.timeParams;
                    NotifyParamBean bean;
                    // Non-organic users read a separate remote parameter. Its values are in
                    // minutes, so after_first = 30 gives 1,800,000 ms.
                    if (!AdUtils.isOrganic()) {
                        bean = RemoteConfigManager.getInstance().getNonOrganicNotifyParam();
                    } else {
                        bean = RemoteConfigManager.getInstance().getNotifyParam();
                    }
                    shouldNotify = elapsed >= (bean != null ? bean.getAfter_first().intValue() * 60000
                            : params.delayCleanRamTime);
                } else if (!SettingsStore.isShowCleanRamSuccess()) {
                    long elapsed = now - SettingsStore.getShowCleanRamTime();
                    NotifyTimeParams params = listener.timeParams;
                    NotifyParamBean bean;
                    if (!AdUtils.isOrganic()) {
                        bean = RemoteConfigManager.getInstance().getNonOrganicNotifyParam();
                    } else {
                        bean = RemoteConfigManager.getInstance().getNotifyParam();
                    }
                    shouldNotify = elapsed >= (bean != null ? bean.getAfter_first_failed().intValue() * 60000
                            : params.afterNotClickTime);
                } else if (!SettingsStore.isClickCleanRamSuccess()) {
                    // When the notice was closed, the wait is measured from the close time;
                    // otherwise it is measured from the show time.
                    long elapsed = SettingsStore.isCloseCleanRamSuccess()
                            ? now - SettingsStore.prefs.getLong("close_clean_ram_time", 0L)
                            : now - SettingsStore.getShowCleanRamTime();
                    shouldNotify = elapsed >= listener.timeParams.getAfterNotClickMillis();
                } else if (!SettingsStore.isCleanRamSuccess()) {
                    long elapsed = now - SettingsStore.prefs.getLong("click_clean_ram_time", 0L);
                    NotifyTimeParams params = listener.timeParams;
                    NotifyParamBean bean;
                    if (!AdUtils.isOrganic()) {
                        bean = RemoteConfigManager.getInstance().getNonOrganicNotifyParam();
                    } else {
                        bean = RemoteConfigManager.getInstance().getNotifyParam();
                    }
                    shouldNotify = elapsed >= (bean != null ? bean.getAfter_not_clean().intValue() * 60000
                            : params.afterNotCleanTime);
                } else {
                    // The whole cycle is done, so the next notice waits afterClean since the clean
                    // time.
                    shouldNotify = now - SettingsStore.prefs.getLong("clean_ram_time", 0L)
                            >= listener.timeParams.getAfterCleanMillis();
                }
            } else {
                shouldNotify = false;
            }
        } else {
            shouldNotify = false;
        }
        if (shouldNotify) {
            CleanNotifier notifier = CleanNotifier.getInstance();
            long now = System.currentTimeMillis();
            long delayTime = notifier.delayCleanRamTime;
            // delayCleanRamTime is compared as a timestamp. Posting goes ahead when it is 0 or at
            // least 60 s old.
            if (delayTime == 0L || now - delayTime >= 60000L) {
                notifier.delayCleanRamTime = 0L;
                SettingsStore.prefs.edit().putLong("delay_clean_ram_time", 0L).apply();
                // Stamping a nonzero show time and clearing the show flag makes later checks take
                // the "shown but not confirmed" branch until that flag is set true.
                long showTime = System.currentTimeMillis();
                SettingsStore.prefs.edit().putLong("show_clean_ram_time", showTime).apply();
                SettingsStore.setShowCleanRamSuccess(false);
                SettingsStore.setClickCleanRamSuccess(false);
                SettingsStore.setCloseCleanRamSuccess(false);
                SettingsStore.setCleanRamSuccess(false);
                // When the stored choice equals the PHONE_BOOST id, the cooler notice is posted.
                // Any other value, including the CPU_COOLER default when nothing is stored, posts
                // the boost notice.
                if (SettingsStore.prefs.getInt("show_cooler_or_boost", Config.FUNCTION.CPU_COOLER.id)
                        == Config.FUNCTION.PHONE_BOOST.id) {
                    if (type == 1) {
                        StringUtils.logEvent("notify_cool_request");
                    } else {
                        StringUtils.logEvent("notify_cool_request_battery");
                    }
                    NotificationUtil.showByType(CleanNotifier.getInstance().context,
                            NotifyActivity.CPU_COOLER_TYPE, "");
                } else {
                    if (type == 1) {
                        StringUtils.logEvent("notify_memory_request");
                    } else {
                        StringUtils.logEvent("notify_memory_request_battery");
                    }
                    NotificationUtil.showByType(CleanNotifier.getInstance().context,
                            NotifyActivity.PHONE_BOOST_TYPE, "");
                }
            }
        }
        // This part runs whatever shouldNotify was. Its condition is an OR, so it also runs with
        // the screen off as long as it is not locked.
        if (screenOn || !AdUtils.isScreenLocked()) {
            CleanNotifier notifier = CleanNotifier.getInstance();
            // On the first pass after enabled is set, lastNotifyTime becomes now, so the interval
            // check below fails for this call. That pass only starts the wait.
            if (notifier.enabled) {
                notifier.lastNotifyTime = System.currentTimeMillis();
                notifier.enabled = false;
            }
            RemoteConfigManager configManager = RemoteConfigManager.getInstance();
            ScanJunkTimingTime time = new ScanJunkTimingTime();
            String json;
            // The 75-minute default is set only for non-organic users. Organic users keep
            // ScanJunkTimingTime's own default unless the config JSON parses.
            if (!AdUtils.isOrganic()) {
                time.setScan_timingTime(75L);
                json = FirebaseRemoteConfig.getInstance().getString(configManager.scanJunkTimingTimeKey);
            } else {
                json = FirebaseRemoteConfig.getInstance().getString(configManager.scanJunkTimingTimeOrgKey);
            }
            try {
                if (!TextUtils.isEmpty(json)) {
                    time = new Gson().fromJson(json, ScanJunkTimingTime.class);
                }
            } catch (Exception e) {
            }
            // scan interval is configured in minutes
            long interval = time.getScan_timingTime() * 60L * 1000L;
            // A 75-minute setting gives 4,500,000 ms. The listener is set before startScan so that
            // the finished scan calls handleRequest with this call's type.
            if (System.currentTimeMillis() - notifier.lastNotifyTime > interval
                    && !CleanJunkManager.getInstance().isScanning() && !JunkFileActivity.visible) {
                CleanJunkManager.getInstance().scanFinishedListener = () -> notifier.handleRequest(type);
                CleanJunkManager.getInstance().startScan();
            }
        }
    }

    /**
     * Two actions are handled: the custom alarm action, which can restart ServiceManager, and the
     * system minute tick, which drives the notification check.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final int timeTickType = 1;
        if (intent.getAction().equals("com.app.action.alarmmanager")) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                // ServiceManager counts as running if any running service's class name matches it.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
                boolean isServiceRunning = false;
                for (ActivityManager.RunningServiceInfo service : services) {
                    if (ServiceManager.class.getName().equals(service.service.getClassName())) {
                        isServiceRunning = true;
                    }
                }
                if (!isServiceRunning) {
                    // A restart happens only when the alarm's extras ask for it. Any existing
                    // instance gets onDestroy first, and from Android O on the service is started
                    // as a foreground service.
                    boolean repeat = extra.getBoolean("action_repeat_service", false);
                    if (repeat) {
                        try {
                            if (ServiceManager.instance != null)
                                ServiceManager.instance.onDestroy();
                        } catch (Exception e) {
                        }
                        Intent it = new Intent(context, ServiceManager.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            ContextCompat.startForegroundService(context, it);
                        else
                            context.startService(new Intent(context, ServiceManager.class));
                    }
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            maybeNotifyCleanRam(timeTickType);
            // This is called after the notification check, so that check reads the remote values
            // already loaded.
            RemoteConfigManager.getInstance().refreshIfStale();
        }
    }

}
