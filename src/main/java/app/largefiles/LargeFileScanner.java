/*
 * Finds large or media files and sorts them into static category lists that other code reads
 * directly. loadAll replaces the lists and then works on an io thread. On Android 11 and later it
 * asks MediaFileLoader for five kinds of file; on older versions it walks external storage and
 * keeps files of 10 MB or more. When the work is done it calls the registered callback on the main
 * thread. deleteSelected removes the ticked files in the background and resets idle through
 * DeleteFinishedConsumer. Both runs store their subscription in scanTask and are bound to a
 * CompletableSubject created inline, so the binding never ends them early.
 */
package app.largefiles;

import app.ads.core.util.AdUtils;
import app.media.scan.MediaFileLoader;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.fennozo.clean.model.PhoneFile;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.lifecycle.scope.binding.ScopeBinder;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import org.litepal.LitePalApplication;

/**
 * Holds the results of the last large-file scan in shared static lists. Images, videos, audios
 * and documents each get one category, and allFiles gets every file found.
 */
public class LargeFileScanner {
    /**
     * In scanDirectory, PhoneFile.fileType values 0 to 3 match images, videos, audios and
     * documents.
     */
    public static List<PhoneFile> images = new ArrayList<>();
    public static List<PhoneFile> videos = new ArrayList<>();
    public static List<PhoneFile> audios = new ArrayList<>();
    public static List<PhoneFile> documents = new ArrayList<>();
    /**
     * Gets every entry that is added to any category list, in the order the entries are found.
     */
    public static List<PhoneFile> allFiles = new ArrayList<>();

    /**
     * Holds the subscription of whichever of loadAll or deleteSelected ran last; a new call
     * overwrites it without disposing the previous one.
     */
    public static Disposable scanTask;
    /**
     * Read once when the class loads; the scan before Android 11 starts from this directory.
     */
    public static final String storagePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Wall-clock milliseconds at which the latest loadAll began.
     */
    public static long startTime = 0;
    /**
     * Must be assigned before a scan ends to be told of it; when it is null the result is dropped
     * and idle stays as it was.
     */
    public static OnScanCompleteListener callback;
    /**
     * False after a scan that finished with a callback set, and true again once a delete run
     * finishes.
     */
    public static boolean idle = true;

    /**
     * Starts a new scan. The lists are replaced rather than cleared, so a list taken from an
     * earlier scan keeps its old entries.
     */
    public static void loadAll() {
        // The fresh lists exist before the background work starts, so the listeners and
        // scanDirectory fill these new ones.
        images = new ArrayList<>();
        videos = new ArrayList<>();
        audios = new ArrayList<>();
        documents = new ArrayList<>();
        allFiles = new ArrayList<>();

        startTime = System.currentTimeMillis();
        // The work runs on an io thread and its result is observed on the main thread.
        scanTask = Single.create((SingleOnSubscribe<Integer>) emitter -> {
            // Android 11+ loads each category through the media loader, older versions walk external storage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // Each listener appends to its own category list and also to allFiles, so
                // allFiles ends up with the union of all five loads.
                MediaFileLoader.getInstance().loadFiles(
                        2,
                        "image",
                        new MediaFileLoader.OnFilesLoadedListener() {
                            @Override
                            public void onFilesLoaded(List<PhoneFile> files) {
                                images.addAll(files);
                                allFiles.addAll(files);
                            }
                        },
                        1
                );

                MediaFileLoader.getInstance().loadFiles(
                        2,
                        "videos",
                        new MediaFileLoader.OnFilesLoadedListener() {
                            @Override
                            public void onFilesLoaded(List<PhoneFile> files) {
                                videos.addAll(files);
                                allFiles.addAll(files);
                            }
                        },
                        1
                );

                MediaFileLoader.getInstance().loadFiles(
                        2,
                        "audios",
                        new MediaFileLoader.OnFilesLoadedListener() {
                            @Override
                            public void onFilesLoaded(List<PhoneFile> files) {
                                audios.addAll(files);
                                allFiles.addAll(files);
                            }
                        },
                        1
                );

                MediaFileLoader.getInstance().loadFiles(
                        2,
                        "docs",
                        new MediaFileLoader.OnFilesLoadedListener() {
                            @Override
                            public void onFilesLoaded(List<PhoneFile> files) {
                                documents.addAll(files);
                                allFiles.addAll(files);
                            }
                        },
                        1
                );

                // Zip results share the documents list with the docs results.
                MediaFileLoader.getInstance().loadFiles(
                        2,
                        "zips",
                        new MediaFileLoader.OnFilesLoadedListener() {
                            @Override
                            public void onFilesLoaded(List<PhoneFile> files) {
                                documents.addAll(files);
                                allFiles.addAll(files);
                            }
                        },
                        1
                );

            } else {
                File storageRoot = new File(storagePath);
                // This filter accepts everything, so only the size and type checks in
                // scanDirectory decide what gets recorded.
                FileFilter filter = new FileFilter() {
                    @Override
                    public boolean accept(File item) {
                        return true;
                    }
                };
                // Passing true asks for the whole tree under external storage, not just its top
                // level.
                scanDirectory(storageRoot, filter, true);
            }
            // Emits once the branch's calls have returned; the value 0 carries no meaning for the
            // subscriber.
            emitter.onSuccess(0);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Within this file, idle is cleared here only when a callback is set, and
                        // it is set again by DeleteFinishedConsumer.
                        if (callback != null) {
                            // Cleared before onComplete, so the listener already sees idle as
                            // false.
                            idle = false;
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Walks the tree depth-first and records accepted entries of at least 10 MB. A null, missing
     * or non-directory start is skipped silently, and so is a folder whose listing returns null.
     */
    public static void scanDirectory(File startDirectory, FileFilter fileFilter, boolean includeSubDirectories) {
        // The null check must come first, because calling exists() on null would throw.
        boolean startExists = startDirectory != null && startDirectory.exists();
        if (!(startExists && startDirectory.isDirectory())) {
            return;
        }
        // listFiles returns null for an unreadable folder or an I/O error, and the check below
        // treats that like an empty folder.
        File[] files = startDirectory.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (fileFilter.accept(file)) {
                    // The size is in bytes and the threshold 1024 * 1024 * 10 is 10,485,760 bytes,
                    // so a file of 10,000,000 bytes is skipped.
                    long fileSize = file.length();
                    // Only files of at least 10 MB count as large
                    if (fileSize >= 1024 * 1024 * 10) {
                        // The absolute path is only logged; the stored filePath is getPath, which
                        // stays relative if the start directory was given as relative.
                        String filePath = file.getAbsolutePath();
                        String fileName = file.getName();
                        String path = file.getPath();

                        PhoneFile phoneFile = new PhoneFile();
                        phoneFile.filePath = path;
                        phoneFile.fileName = fileName;
                        phoneFile.fileSize = fileSize;

                        String mimeType = MimeUtils.getMimeType(file);
                        // The wildcard becomes the regex image/.*, so any image subtype such as
                        // image/jpeg matches; a null MIME type falls through to the next checks.
                        boolean isImageFile = mimeType != null && Pattern.matches("image/*".replace("*", ".*"), mimeType);
                        if (isImageFile) {
                            phoneFile.fileType = 0;
                            images.add(phoneFile);
                        } else {
                            // The MIME type is looked up a second time, and video/.* matches types
                            // such as video/mp4.
                            mimeType = MimeUtils.getMimeType(file);
                            boolean isVideoFile = mimeType != null && Pattern.matches("video/*".replace("*", ".*"), mimeType);
                            if (isVideoFile) {
                                phoneFile.fileType = 1;
                                videos.add(phoneFile);
                            } else {
                                // Audio is matched on the file name alone and is case-sensitive,
                                // so "song.MP3" falls through to documents.
                                boolean isTargetAudio = file.getName().matches("(.*/)*.+\\.(mp3|m4a|ogg|wav|aac|m4r)$");
                                if (isTargetAudio) {
                                    phoneFile.fileType = 2;
                                    audios.add(phoneFile);
                                } else {
                                    // Everything else, including unknown types, counts as a
                                    // document.
                                    phoneFile.fileType = 3;
                                    documents.add(phoneFile);
                                }
                            }

                        }
                        // Added whichever category was chosen, so allFiles is the union of the
                        // four lists.
                        allFiles.add(phoneFile);

                        Log.i("LargeFilesUtils", "filePath = " + filePath);
                        Log.i("LargeFilesUtils", "fileName = " + fileName);
                        Log.i("LargeFilesUtils", "fileSize = " + fileSize);
                        Log.i("LargeFilesUtils", "sizeTextFromSize = " + AdUtils.formatFileSize(fileSize));
                    }
                }
                // The flag is passed on as true, so the whole subtree is walked.
                if (includeSubDirectories && file.isDirectory()) {
                    // A folder is descended into whether or not it was recorded above.
                    scanDirectory(file, fileFilter, true);
                }
            }
        }
    }

    /**
     * Gets onComplete once loadAll finishes, but only if one is assigned to callback.
     */
    public interface OnScanCompleteListener {
        void onComplete();
    }

    /**
     * Deletes only the entries whose isClick is set, and a null list just completes. Each failure
     * is caught and printed so the remaining files are still tried. scanTask is reassigned here
     * too.
     */
    public static void deleteSelected(List<PhoneFile> files) {
        // Runs on an io thread; the emitted 0 reaches DeleteFinishedConsumer on the main thread.
        scanTask = Single.create((SingleOnSubscribe<Integer>) emitter -> {
            if (files != null) {
                for (PhoneFile phoneFile : files) {
                    // Deleted entries are not taken out of the static lists here, so the lists
                    // still hold them after the run.
                    if (phoneFile.isClick) {
                        try {
                            // A null filePath makes the File constructor throw, and the outer
                            // catch prints that before moving on to the next entry.
                            File file = new File(phoneFile.filePath);
                            if (file.exists()) {
                                try {
                                    // Deleting through the canonical path resolves symlinks to the
                                    // real file. If the file survives, Context.deleteFile is tried
                                    // with the bare name, which acts only on the app's private
                                    // files directory, so only for a file in that directory.
                                    file.getCanonicalFile().delete();
                                    if (file.exists() && LitePalApplication.getContext().getFilesDir().equals(file.getParentFile())) {
                                        LitePalApplication.getContext().deleteFile(file.getName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Emits 0 however many files were deleted, so the consumer learns only that the run
            // ended.
            emitter.onSuccess(0);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(DeleteFinishedConsumer.INSTANCE);
    }

}
