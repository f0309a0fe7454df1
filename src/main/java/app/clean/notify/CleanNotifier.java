/*
 * Holds the clean-notification timing and sends the junk-files notification. The constructor fills
 * a NotifyTimeParams with fixed 20-minute values and a 10-minute interval, then reads the saved
 * delay. handleRequest shows the notification through the shared instance, clears
 * CleanJunkManager's scan listener and records the send time.
 */
package app.clean.notify;

import app.clean.task.CleanJunkManager;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.core.main.notify.NotificationUtil;
import app.util.common.text.StringUtils;

import android.content.Context;

import com.fennozo.clean.screen.notify.NotifyActivity;

import org.litepal.LitePalApplication;

public class CleanNotifier {
    public static CleanNotifier instance;
    public Context context;
    public NotifyTimeParams timeParams;
    /**
     * This is separate from timeParams.delayCleanRamTime and holds the saved preference value.
     */
    public long delayCleanRamTime = 0;
    public long lastNotifyTime = 0;
    public boolean enabled = true;



    /**
     * Created lazily on first call, using the LitePal application context.
     */
    public static CleanNotifier getInstance() {
        if (instance == null) {
            instance = new CleanNotifier(LitePalApplication.getContext());
        }
        return instance;
    }

    public CleanNotifier(Context context) {
        this.context = context;
        timeParams = new NotifyTimeParams();

        // Both branches set the same 20 minutes (1,200,000 ms).
        if (!AdUtils.isOrganic()) {
            timeParams.delayCleanRamTime = 20 * 60000L;
        } else {
           timeParams.delayCleanRamTime = 20 * 60000L;
        }

        // These equal the NotifyTimeParams field defaults, so they only restate them.
        timeParams.afterNotClickTime = 20 * 60000L;
        timeParams.afterCleanTime = 20 * 60000L;
        timeParams.afterNotCleanTime = 20 * 60000L;
        timeParams.afterCleanTimeDefault = 20 * 60000L;
        // In milliseconds: 10 * 60000 = 600,000.
        timeParams.intervalMillis = 10 * 60000;
        
        // Reads 0 when the key was never saved.
        delayCleanRamTime = SettingsStore.prefs.getLong("delay_clean_ram_time", 0);
    }

    /**
     * The notification is shown with getInstance().context, which is this object's context only
     * when the method is called on the shared instance.
     */
    public void showRequestNotification(int action, int notificationType) {
        String title;
        // Action 2 logs a clean-request event, battery-flavoured unless the type is 1; any other
        // action logs an uninstall request.
        if (action == 2) {
            if (notificationType == 1) {
                StringUtils.logEvent("notify_clean_request");
            } else {
                StringUtils.logEvent("notify_clean_request_battery");
            }
            title = "timing";
        } else {
            StringUtils.logEvent("notify_uninstall_request");
            title = "uninstaill";
        }

        // Every action shows the junk-files notification; only the title differs.
        NotificationUtil.showByType(getInstance().context, NotifyActivity.JUNK_FILES_TYPE, title);
    }

    /**
     * The scan listener is cleared after notifying, and the send time is kept in milliseconds.
     */
    public void handleRequest(int source) {
        // source is passed as the notification type: 1 logs notify_clean_request, and any other
        // value logs notify_clean_request_battery.
        getInstance().showRequestNotification(2, source);
        CleanJunkManager.getInstance().scanFinishedListener = null;
        // Wall-clock milliseconds, taken after the notification is shown.
        lastNotifyTime = System.currentTimeMillis();
    }
}
