/*
 * Reacts to battery broadcasts. Each ACTION_BATTERY_CHANGED copies its extras into batteryInfo,
 * may play a sound when the battery is full, may post a low-battery notice while unplugged, and
 * calls AlarmReceiver.maybeNotifyCleanRam(2) at most once per five minutes. Power connect and
 * disconnect broadcasts store a "power connected" flag in SettingsStore.prefs, and the
 * full-battery and low-battery checks both read SettingsStore.isPowerConnected.
 */
package com.fennozo.clean.receiver;

import app.ads.core.util.AdUtils;
import app.clean.notify.CleanNotifier;
import app.media.scan.SettingsStore;
import app.core.main.notify.NotificationUtil;
import app.util.common.text.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;

import com.fennozo.clean.model.BatteryInfo;
import com.fennozo.clean.screen.notify.NotifyActivity;

public class BatteryStatusReceiver extends BroadcastReceiver {
    /**
     * This holds the latest battery snapshot; each broadcast overwrites every field.
     */
    public BatteryInfo  batteryInfo = new BatteryInfo();
    /**
     * This is per receiver instance and starts at 0, so the first battery broadcast triggers the
     * clean-RAM check.
     */
    public long lastAlarmTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            batteryInfo.level = level;
            batteryInfo.scale = scale;
            batteryInfo.temperature = temperature;
            batteryInfo.voltage = voltage;
            batteryInfo.technology = technology;
            batteryInfo.status = status;

            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                notifyBatteryFull(context);
            }

            // Integer division truncates: level 115 with scale 255 gives 11500 / 255 = 45.
            int percent = batteryInfo.level * 100 / batteryInfo.scale;
            if (!SettingsStore.isPowerConnected()) {
                CleanNotifier listener = CleanNotifier.getInstance();
                // low battery notice only at 20% and 10%, at most once per interval
                if (!SettingsStore.isPowerConnected()
                        && System.currentTimeMillis()
                        - SettingsStore.prefs.getLong("battery_notify_lower_time", 0L)
                        >= listener.timeParams.intervalMillis
                        && (percent == 20 || percent == 10)) {
                    AdUtils.logEventWithAttribution("notify_power_request", new Bundle());
                    long now = System.currentTimeMillis();
                    // The time is stamped before showing, so the rate limit holds even if showing
                    // fails.
                    SettingsStore.prefs.edit().putLong("battery_notify_lower_time", now).apply();
                    NotificationUtil.showByType(CleanNotifier.getInstance().context,
                            NotifyActivity.POWER_SAVING_TYPE, "" + percent);
                }
            }

            // 300,000 ms is five minutes. This limits battery-driven checks, which add to the
            // minute-tick calls from AlarmReceiver.
            if (System.currentTimeMillis() - lastAlarmTime > 300000) {
                lastAlarmTime = System.currentTimeMillis();
                AlarmReceiver.maybeNotifyCleanRam(2);
            }
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            StringUtils.putBoolean(SettingsStore.prefs, "power connected", true);
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            StringUtils.putBoolean(SettingsStore.prefs, "power connected", false);
        }
    }

    /**
     * The sound plays only when the device is plugged in, the user setting is on and more than
     * five minutes have passed. The time is recorded before playing.
     */
    private void notifyBatteryFull(Context context) {
        if (SettingsStore.isPowerConnected()) {
            if (SettingsStore.prefs.getBoolean("turn on notifi battery full", false)) {
                NotificationUtil.getInstance();
                boolean due = isBatteryFullNotifyDue();
                if (due) {
                    SettingsStore.prefs.edit().putLong("notification battery full", System.currentTimeMillis()).apply();
                    if (AdUtils.isSoundOn()) {
                        playRingtone(context);
                    }
                }
            }
        }
    }

    /**
     * The stored time defaults to 0, so the very first full-battery event is always due.
     */
    private boolean isBatteryFullNotifyDue() {
        long lastTime = SettingsStore.prefs.getLong("notification battery full", 0);
        final long duration = 5 * 60 * 1000; // 5 phut
        return (System.currentTimeMillis() - lastTime) > duration;
    }

    /**
     * Any failure in the ringtone lookup or playback is printed and ignored, so the receiver goes
     * on.
     */
    private void playRingtone(Context context) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
