/*
 * Marks a junk clean as done: it posts a finished event on the app bus, sets the manager's state
 * to finished, and records the finish time in memory and in preferences.
 */
package app.clean.task;

import app.task.model.CleanFinishedEvent;
import app.util.common.text.StringUtils;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.cleanjunk.CleanJunkState;

public class CleanJunkFinisher implements CleanJunkManager.CleanCallback {

    public final CleanJunkManager owner;

    public CleanJunkFinisher(CleanJunkManager owner) {
        this.owner = owner;
    }

    public void finishClean() {
        CleanMasterApp.eventBus.post(new CleanFinishedEvent());
        owner.state = CleanJunkState.CLEAN_FINISHED;
        CleanTimeStore cleanTimeStore = owner.cacheConfig;
        long now = System.currentTimeMillis();
        cleanTimeStore.lastCleanTime = now;
        // CleanTimeStore reads this same key back when it is built, so the time outlasts the
        // process.
        StringUtils.putLong(cleanTimeStore.preferences, "key_last_clean_time", now);
    }
}
