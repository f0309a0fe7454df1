package app.task.model;

import java.util.List;

/**
 * Timestamp plus duplicate-file list, stored by reference as passed.
 */
public class TaskSnapshot {
    public long timestamp;
    public List<app.ui.duplicate.model.DuplicateFile> files;

    public TaskSnapshot(long timestamp, List<app.ui.duplicate.model.DuplicateFile> files) {
        this.timestamp = timestamp;
        this.files = files;
    }
}
