/*
 * Public size and DuplicateFile list; the list is held by reference, so later changes by the
 * sender show through.
 */
package app.task.model;

import java.util.List;

/**
 * Size plus duplicate-file list; implements no interface or behavior.
 */
public class ScreenshotsScannedEvent {
    public long size;
    public List<app.ui.duplicate.model.DuplicateFile> files;

    public ScreenshotsScannedEvent(long size, List<app.ui.duplicate.model.DuplicateFile> files) {
        this.size = size;
        this.files = files;
    }
}
