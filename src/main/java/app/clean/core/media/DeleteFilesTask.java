/*
 * Copies the caller's file list, then deletes each file on the AsyncTask worker thread while
 * summing the freed bytes into deletedSize. Afterwards, on the main thread, it hands the paths
 * that were removed to MediaScannerConnection. The only state shared between the two threads is
 * files and deletedSize, and doInBackground writes both before onPostExecute runs.
 */
package app.clean.core.media;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the checked duplicate files below Android 11, where files can be deleted directly, and
 * then asks the media scanner to drop them.
 *
 * The caller passes the action that starts the task (a lambda calling execute on the stored
 * task). The constructor posts that action to the main thread, so it runs once the constructor
 * has returned and the caller has stored the task.
 */
public class DeleteFilesTask extends AsyncTask<Void, Void, List<String>> {

    public Activity activity;
    /** A copy of the files at construction, so later changes to the caller's list do not matter. */
    public List<File> files;
    /** Bytes freed so far. */
    public long deletedSize;

    public DeleteFilesTask(Activity activity, List<File> files, Runnable starter) {
        this.activity = activity;
        // A null list becomes empty, so the task then deletes nothing and onPostExecute returns
        // early.
        this.files = files == null ? new ArrayList<>() : new ArrayList<>(files);
        if (starter != null) {
            new Handler(Looper.getMainLooper()).post(starter);
        }
    }

    /**
     * Deletes each file and returns the paths that were actually removed. A file that cannot be
     * deleted is skipped.
     */
    @Override
    public List<String> doInBackground(Void... voids) {
        List<String> deleted = new ArrayList<>();
        for (File file : files) {
            if (file == null) {
                continue;
            }
            // The length is read before deleting because a removed file reports 0; for example,
            // with files of 1,000 and 2,000 bytes where only the first is deleted, deletedSize
            // ends at 1,000.
            long length = file.length();
            try {
                if (file.delete()) {
                    deletedSize += length;
                    deleted.add(file.getPath());
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }

    @Override
    public void onPostExecute(List<String> deleted) {
        // No scan is requested when nothing was removed or the activity is gone.
        if (activity == null || deleted == null || deleted.isEmpty()) {
            return;
        }
        // The media store still lists the removed files until they are scanned again.
        MediaScannerConnection.scanFile(activity.getApplicationContext(),
                deleted.toArray(new String[0]), null, null);
    }
}
