package app.task.model;

import java.util.List;

/**
 * Timestamp plus duplicate-file list; implements no interface or behavior.
 */
public class BoostUpdateRunnable {
    public long timestamp;
    public List<app.ui.duplicate.model.DuplicateFile> files;

    public BoostUpdateRunnable(long timestamp, List<app.ui.duplicate.model.DuplicateFile> files) {
        this.timestamp = timestamp;
        this.files = files;
    }
}
