package app.task.model;

import java.util.List;

/**
 * Timestamp plus duplicate-file list, stored by reference as passed.
 */
public class TaskGroup {
    public long timestamp;
    public List<app.ui.duplicate.model.DuplicateFile> files;

    public TaskGroup(long timestamp, List<app.ui.duplicate.model.DuplicateFile> files) {
        this.timestamp = timestamp;
        this.files = files;
    }
}
