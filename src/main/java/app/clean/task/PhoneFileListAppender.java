/*
 * Collects files from MediaFileLoader by appending them to a list the caller owns, so the results
 * appear in that list as they arrive.
 */
package app.clean.task;

import app.media.scan.MediaFileLoader;

import com.fennozo.clean.model.PhoneFile;

import java.util.List;

public class PhoneFileListAppender implements MediaFileLoader.OnFilesLoadedListener {

    /**
     * A raw list, so no element type is checked on add.
     */
    public final List phoneFiles;

    /**
     * The manager argument is not kept.
     */
    public PhoneFileListAppender(CleanJunkManager cleanJunkManager, List phoneFiles) {
        this.phoneFiles = phoneFiles;
    }

    @Override
    public void onFilesLoaded(List<PhoneFile> files) {
        // With a null target list this is a no-op; otherwise files are appended in place.
        if (phoneFiles != null) {
            phoneFiles.addAll(files);
        }
    }
}
