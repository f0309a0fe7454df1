/*
 * Keeps the phone-boost screen as a RunningAppScanTask result callback and offers a title
 * comparator for sorting scanned tasks; for example, "camera" sorts before "Clock" because case is
 * ignored.
 */
package app.boost;

import app.task.RunningAppScanTask;

import com.fennozo.clean.model.TaskInfo;
import com.fennozo.clean.screen.phoneboost.PhoneBoostActivity;

public class PhoneBoostScanCallback implements RunningAppScanTask.ResultCallback {
    public final PhoneBoostActivity activity;

    public PhoneBoostScanCallback(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders tasks by title, ignoring case; a null title on either task throws
     * NullPointerException.
     */
    public static int compareByTitle(TaskInfo taskInfo, TaskInfo taskInfo2) {
        return taskInfo.getTitle().compareToIgnoreCase(taskInfo2.getTitle());
    }
}
