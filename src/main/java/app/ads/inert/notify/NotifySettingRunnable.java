/*
 * Defers a call to NotificationUtil.refreshNotifications and holds, as a public field, the
 * NotifySettingActivity it was built with.
 */
package app.ads.inert.notify;

import app.core.main.notify.NotificationUtil;

import com.fennozo.clean.screen.cleanNotification.NotifySettingActivity;

public class NotifySettingRunnable implements Runnable {
    public final NotifySettingActivity activity;

    public NotifySettingRunnable(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationUtil.refreshNotifications();
    }
}
