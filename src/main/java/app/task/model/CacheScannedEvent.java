/*
 * Pairs a total size with its DuplicateFile entries, in public fields that stay writable after the
 * event is posted.
 */
package app.task.model;

import java.util.List;

/**
 * Size plus duplicate-file list, stored by reference as passed.
 */
public class CacheScannedEvent {
    public long size;
    public List<app.ui.duplicate.model.DuplicateFile> files;

    public CacheScannedEvent(long size, List<app.ui.duplicate.model.DuplicateFile> files) {
        this.size = size;
        this.files = files;
    }
}
