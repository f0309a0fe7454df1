/*
 * Pairs a scanned total size with the DuplicateFile entries behind it; neither field is final, so
 * receivers may reassign them.
 */
package app.task.model;

import java.util.List;

/**
 * Size plus duplicate-file list, stored by reference as passed.
 */
public class ApkScannedEvent {
    public long size;
    public List<app.ui.duplicate.model.DuplicateFile> files;

    public ApkScannedEvent(long size, List<app.ui.duplicate.model.DuplicateFile> files) {
        this.size = size;
        this.files = files;
    }
}
