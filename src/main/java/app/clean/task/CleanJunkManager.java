/*
 * Scans shared storage, installed apps and the media store for removable items on one background
 * thread, totals them per category and deletes what the user picks. startScan resets the results
 * and posts one message to the scan handler, which runs the package, APK, media file and
 * screenshot scanners in that order. Each scanner hands its raw list to a callback set up in the
 * constructor; the callback turns it into DuplicateFile items, stores the size and list in the
 * manager's fields and posts an event on CleanMasterApp.eventBus. The screenshot callback runs
 * last and moves state to SCAN_FINISHED, which lets startScan run again. CleanTask later deletes
 * chosen items and records per-package clean times that the next package scan reads back.
 */
package app.clean.task;

import app.ads.core.util.AdUtils;
import app.util.log.LogKt;
import app.ui.duplicate.model.DuplicateFile;
import app.task.model.ScanStartedEvent;
import app.task.model.ScreenshotsScannedEvent;
import app.task.model.ApkScannedEvent;
import app.task.model.FilesScannedEvent;
import app.task.model.ScanProgressEvent;
import app.task.model.CacheScannedEvent;
import app.task.model.JunkFoundEvent;
import app.media.scan.MediaFileLoader;
import app.media.scan.SettingsStore;
import app.util.common.text.StringUtils;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.cleanjunk.CleanJunkState;
import com.fennozo.clean.model.PhoneFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.litepal.LitePalApplication;

public class CleanJunkManager {
    /**
     * Milliseconds, written into CleanTimeStore as both cacheDuration and scanInterval, so
     * isRecentlyScanned treats a finished scan as fresh for 300000 ms.
     */
    private static final long MAX_CACHE_CLEAN_DELAY = 300000L;

    /**
     * Caps the progress events ApkScanner posts, and also sets the stride: total files divided by
     * this value.
     */
    private static final int MAX_PROGRESS_UPDATE_TIMES = 100;
    /**
     * Pause in milliseconds after each APK progress event, so 101 events add about 5 seconds to a
     * scan.
     */
    private static final int MAX_SCAN_SLEEP_TIME = 50;

    
    /**
     * Type code stored on items from the media file scan; screenshots use 5, and app caches use 1,
     * which CleanTask handles apart from files.
     */
    private static final int MEDIA_TYPE_FILE = 2;
    
    private static final String METHOD_GET_PACKAGE_INFO = "getPackageSizeInfo";
    /**
     * The scan handler never reads msg.what, so any value starts the full scan.
     */
    private static final int MSG_NEXT_SCAN = 0;
    /**
     * Passed as the second argument of ScanProgressEvent so subscribers can tell which scanner the
     * progress comes from.
     */
    private static final int MSG_UPDATE_SCANNED = 0;

    private static final int MSG_UPDATE_SCANNED_FILE = 2;
    private static final int MSG_UPDATE_SCANNED_IMG = 5;
    private static final int MSG_UPDATE_SCANNED_PACKAGE = 1;

    /**
     * Columns read by the MediaStore screenshot query used before Android 11.
     */
    private static final String[] PROJECTION_MEDIA_IMAGE = {"_id", "_display_name", "_data"};
    /**
     * Bound to %Screenshots%, this matches any image whose stored path contains that text.
     */
    private static final String SELECTION_IMAGE_PATH = "_data like ?";
    private static final String SORT_BY_DATE_DESC = "date_modified DESC";

    /**
     * Set lazily by getInstance.
     */
    public static CleanJunkManager instance;
    /**
     * Shared timing store; the file and screenshot callbacks write its lastScanTime and
     * isRecentlyScanned reads it.
     */
    public
    CleanTimeStore cacheConfig;
    /**
     * Holds the items to delete in its items field, which must be set before it runs; it reports
     * back through CleanJunkFinisher.
     */
    public CleanTask cleanTask;
    public Context appContext;
    public PackageSizeScanner packageScanner;
    public ApkScanner apkScanner;
    public MediaFileScanner mediaFileScanner;
    public ScreenshotScanner screenshotScanner;
    /**
     * Started by the first startScan and reused afterwards, since a HandlerThread cannot be
     * started twice.
     */
    public HandlerThread scanThread;
    public HandlerThread cleanThread;
    /**
     * Called on the scan thread after screenshot results are stored but before state becomes
     * SCAN_FINISHED.
     */
    public ScanFinishedListener scanFinishedListener;
    /**
     * Null until the first startScan creates it on the scan thread's looper.
     */
    public Handler scanHandler;
    public Handler uiHandler;
    
    /**
     * Package scan total, including the two generated log and cache entries; reset to 0 by
     * startScan.
     */
    public long cacheBytes;
    
    /**
     * Null from startScan until the package scan reports, and stays null on lite devices.
     */
    public List<DuplicateFile> cacheItems;
    
    public long apkSize;
    
    public List<DuplicateFile> apkItems;
    
    public long fileSize;
    
    public List<DuplicateFile> fileItems;
    
    public long largeFileSize;
    
    public List<DuplicateFile> largeFileItems;
    /**
     * Guards startScan: SCANNING or CLEANING makes it return without doing anything.
     */
    public CleanJunkState state;
    /**
     * Number of launcher activities found, set before their sizes are read.
     */
    public int packageCount;
    /**
     * Counters incremented on the scan thread for each file seen; startScan resets
     * scannedMediaCount and scannedFileCount.
     */
    public int scannedMediaCount;
    public int scannedScreenshotCount;
    public int scannedFileCount;

    /**
     * Builds the four scanners with callbacks that run on the scan thread and write the result
     * fields of this instance.
     */
    public CleanJunkManager() {
        scanThread = new HandlerThread("scan");
        cleanThread = new HandlerThread("clean");
        appContext = LitePalApplication.getContext();

        cacheConfig = CleanTimeStore.getInstance();
        // Both limits are forced to 300000 ms whenever the manager is built, whatever the store
        // held before.
        cacheConfig.cacheDuration = MAX_CACHE_CLEAN_DELAY;
        cacheConfig.scanInterval = MAX_CACHE_CLEAN_DELAY;
        LitePalApplication.getContext().getContentResolver();
        state = CleanJunkState.INITIATED;
        scannedMediaCount = 0;
        scannedFileCount = 0;
        // Keeps the size and list exactly as the package scanner delivers them, then announces
        // them.
        packageScanner = new PackageSizeScanner((totalSize, list) -> {
            cacheBytes = totalSize;
            cacheItems = list;
            CleanMasterApp.eventBus.post(new CacheScannedEvent(cacheBytes, cacheItems));
        });
        // Filters to names ending in .apk again and sums their lengths; a null list leaves the
        // values startScan reset (0 and null), and the event is still posted.
        apkScanner = new ApkScanner(list -> {
            if (list != null) {
                List<DuplicateFile> items = new ArrayList<>();
                long size = 0;
                for (File f : list) {
                    if (f.getName().endsWith(".apk")) {
                        items.add(new DuplicateFile(f.getName(), f.getName(), ContextCompat.getDrawable(appContext, R.drawable.ic_android_white_24dp), f.length(), 0, f.getPath(), true));
                        size += f.length();
                    }
                }
                apkSize = size;
                apkItems = items;
            }

            CleanMasterApp.eventBus.post(new ApkScannedEvent(apkSize, apkItems));
        });
        // Skips entries without a File. On Android 11 and above each item also gets a content Uri
        // when MediaFileLoader can describe the file.
        mediaFileScanner = new MediaFileScanner(list -> {
            if (list != null) {
                List<DuplicateFile> items = new ArrayList<>();
                long size = 0;
                for (PhoneFile vf : list) {
                    if (vf.file == null) {
                        continue;
                    }
                    size += vf.file.length();
                    DuplicateFile f = new DuplicateFile(vf.file.getName(), vf.file.getName(), ContextCompat.getDrawable(appContext, R.drawable.ic_android_white_24dp), vf.file.length(), MEDIA_TYPE_FILE, vf.file.getPath(), false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Map<String, Object> mediaInfo = MediaFileLoader.getMediaInfo(vf);
                        if (mediaInfo != null) {
                            Uri mediaUri = (Uri) mediaInfo.get("contentUri");
                            // The item Uri is the collection Uri with the file id appended as a
                            // path segment, for example an id of 42 becomes a trailing /42.
                            f.uri = Uri.withAppendedPath(mediaUri, StringUtils.builder("").append(vf.fileId).toString());
                        }
                    }
                    items.add(f);
                }
                fileSize = size;
                fileItems = items;
            }
            CleanMasterApp.eventBus.post(new FilesScannedEvent(fileSize, fileItems));

            //上次扫描结束时间
            long currentTime = System.currentTimeMillis();
            // Records when this part of the scan ended, in memory and in preferences; the
            // screenshot callback records it again when the whole scan ends.
            cacheConfig.lastScanTime = currentTime;
            StringUtils.putLong(cacheConfig.preferences, "key_last_scan_time", currentTime);
        });
        screenshotScanner = new ScreenshotScanner(list -> {
            if (list != null) {
                List<DuplicateFile> items = new ArrayList<>();
                long size = 0;
                for (PhoneFile vf : list) {
                    if (vf.file == null) {
                        continue;
                    }
                    size += vf.file.length();
                    DuplicateFile f = new DuplicateFile(vf.file.getName(), vf.file.getName(), ContextCompat.getDrawable(appContext, R.mipmap.icon_img_lrage_file), vf.file.length(), 5, vf.file.getPath(), false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Map<String, Object> mediaInfo = MediaFileLoader.getMediaInfo(vf);
                        if (mediaInfo != null) {
                            Uri mediaUri = (Uri) mediaInfo.get("contentUri");
                            f.uri = Uri.withAppendedPath(mediaUri, StringUtils.builder("").append(vf.fileId).toString());
                        }
                    }
                    items.add(f);
                }
                largeFileSize = size;
                largeFileItems = items;
            }
            // Read into a local once, so a listener cleared from another thread between the check
            // and the call cannot cause a NullPointerException.
            ScanFinishedListener listener = scanFinishedListener;
            if (listener != null) {
                listener.onFinished();
            }
            CleanMasterApp.eventBus.post(new ScreenshotsScannedEvent(largeFileSize, largeFileItems));
            // Set last, because the screenshot scan is the final step; until here isScanning stays
            // true and startScan refuses to run.
            state = CleanJunkState.SCAN_FINISHED;

            //上次扫描结束时间
            long currentTime = System.currentTimeMillis();
            cacheConfig.lastScanTime = currentTime;
            StringUtils.putLong(cacheConfig.preferences, "key_last_scan_time", currentTime);
        });
        // The finisher gets this manager so it can act on it once cleaning ends.
        cleanTask = new CleanTask(new CleanJunkFinisher(this));
    }

    /**
     * Creates the instance on first call without any locking.
     */
    public static CleanJunkManager getInstance() {
        if (instance == null) {
            instance = new CleanJunkManager();
        }
        return instance;
    }

    /**
     * Each part is 0 after startScan until its scanner reports, so during a scan this gives a
     * partial total.
     */
    public long getTotalSize() {
        return apkSize + fileSize + cacheBytes + largeFileSize;
    }

    /**
     * Does nothing while scanning or cleaning. Otherwise it clears the previous results, marks
     * SCANNING and queues one message; the scan itself runs on the scan thread.
     */
    public void startScan() {
        if (state == CleanJunkState.SCANNING || state == CleanJunkState.CLEANING) {
            return;
        }

        // Only the first call starts the thread and builds the handler; later calls reuse both.
        if (!scanThread.isAlive()) {
            scanThread.start();
            scanHandler = new Handler(scanThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Runs all scanners back to back on the scan thread. On lite devices the
                    // package scan is skipped, so cacheBytes stays 0, cacheItems stays null and no
                    // CacheScannedEvent is posted.
                    if (!AdUtils.isLiteDevice() && packageScanner != null) {
                        packageScanner.run();
                    }
                    apkScanner.run();
                    mediaFileScanner.run();
                    screenshotScanner.run();
                }
            };
        }
        // Cleared before the new scan so getTotalSize and the fields never mix old and new
        // results.
        cacheBytes = 0;
        cacheItems = null;
        apkSize = 0;
        apkItems = null;
        fileSize = 0;
        fileItems = null;
        largeFileSize = 0;
        largeFileItems = null;
        scannedMediaCount = 0;
        scannedFileCount = 0;

        state = CleanJunkState.SCANNING;
        CleanMasterApp.eventBus.post(new ScanStartedEvent());
        scanHandler.sendEmptyMessage(MSG_NEXT_SCAN);
    }

    /** True while a scan started by startScan has not yet finished. */
    public boolean isScanning() {
        return state == CleanJunkState.SCANNING;
    }

    /**
     * Clean is blocked while CleanTimeStore reports that the clean has not yet expired.
     */
    public boolean isCleanBlocked() {
        return !cacheConfig.isCleanExpired();
    }

    /**
     * True only after a finished scan and within scanInterval of lastScanTime: with 300000 ms, a
     * scan that ended 200000 ms ago gives true and one that ended 400000 ms ago gives false.
     */
    public boolean isRecentlyScanned() {
        if (state == CleanJunkState.SCAN_FINISHED) {
            CleanTimeStore timeStore = cacheConfig;
            return !(System.currentTimeMillis() - timeStore.lastScanTime > timeStore.scanInterval);
        }
        return false;
    }

    public interface ScanFinishedListener {
        void onFinished();
    }

    public interface ApkCallback {
        void onApksFound(List<File> apks);
    }

    public interface FileCallback {
        void onFilesFound(List<PhoneFile> files);
    }

    public interface ScreenshotCallback {
        void onScreenshots(List<PhoneFile> screenshots);
    }

    public interface ScanResultCallback {
        void onScanResult(long size, List<DuplicateFile> items);
    }

    /**
     * Carries no methods; CleanTask casts it to CleanJunkFinisher, so any other implementation
     * fails with ClassCastException.
     */
    public interface CleanCallback {}

    /**
     * Walks shared storage, keeps files whose names end in .apk, and paces progress events.
     */
    public class ApkScanner implements Runnable {
        public ApkCallback callback;

        public ApkScanner(ApkCallback cb) {
            callback = cb;
        }

        /**
         * Collects every file, not only APKs, into list. The root is depth 1 and a folder is
         * listed only while depth is at most 2, so files at the root and up to two folder levels
         * below it are seen.
         */
        public final void scanForApks(List<File> list, List<File> apkList, File folder, int depth) {
            if (folder.isDirectory()) {
                if (depth <= 2) {
                    String folderName = folder.getName();
                    // Tests the folder's own name, so any folder whose name contains DCIM, Music
                    // or Movies is skipped together with everything under it.
                    if (!folderName.contains(Environment.DIRECTORY_DCIM) && !folderName.contains(Environment.DIRECTORY_MUSIC) && !folderName.contains(Environment.DIRECTORY_MOVIES)) {
                        int nextDepth = depth + 1;
                        File[] children = folder.listFiles();
                        // listFiles returns null for a folder that cannot be read; that folder
                        // then adds nothing.
                        if (children == null) return;
                        for (File child : children) {
                            if (child.isDirectory()) {
                                scanForApks(list, apkList, child, nextDepth);
                            } else if (child.isFile()) {
                                scannedFileCount++;
                                list.add(child);
                            }
                        }
                    }
                }
            } else if (folder.isFile()) {
                scannedFileCount++;
                list.add(folder);
            }
        }

        @Override
        public void run() {
            List<File> apkFiles = new ArrayList<>();
            List<File> filesToScan = new ArrayList<>();
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            scanForApks(filesToScan, apkFiles, root, 1);

            // Progress stride: 250 files give step 2, so events fire at i = 1, 3, 5 and so on.
            // Fewer than 100 files give step 0 and an event for every file. updateCount stops
            // events after 101.
            int total = filesToScan.size();
            int step = total / MAX_PROGRESS_UPDATE_TIMES;
            int nextUpdate = step - 1;
            int updateCount = 0;
            for (int i = 0; i < filesToScan.size(); i++) {
                File fileItem = filesToScan.get(i);
                if (fileItem.getName().endsWith(".apk")) {
                    apkFiles.add(fileItem);
                    CleanMasterApp.eventBus.post(new JunkFoundEvent(fileItem.getPath(), fileItem.length()));
                }
                if (updateCount <= MAX_PROGRESS_UPDATE_TIMES && (i == nextUpdate || step == 0)) {
                    CleanMasterApp.eventBus.post(new ScanProgressEvent(fileItem.getName(), MSG_UPDATE_SCANNED));
                    try {
                        Thread.sleep(MAX_SCAN_SLEEP_TIME);
                        updateCount++;
                        nextUpdate += step;
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            // Delivers on the scan thread; ApkFound events have already been posted per file
            // above.
            if (callback != null) {
                callback.onApksFound(apkFiles);
            }
        }
    }

    /**
     * Gathers cache sizes for every app with a launcher activity, adds two generated entries, and
     * reports the sorted list and the total.
     */
    public class PackageSizeScanner implements Runnable {
        public ScanResultCallback callback;
        public long cacheSize;

        public PackageSizeScanner(ScanResultCallback cb) {
            callback = cb;
        }

        @Override
        public void run() {
            // Reset each run because addPackageCache adds to this field.
            cacheSize = 0;
            Method getPackageSizeInfoMethod = null;
            try {
                // Looked up by reflection on the PackageManager implementation; only the branch
                // for Android 8.0 and below uses it.
                getPackageSizeInfoMethod = appContext.getPackageManager().getClass().getMethod(METHOD_GET_PACKAGE_INFO, String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // queryIntentActivities returns one entry per launcher activity, so a package with two
            // such activities is measured twice.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfos = new ArrayList<>();
            try {
                resolveInfos = appContext.getPackageManager().queryIntentActivities(mainIntent, 0);
            } catch (Exception ignored) {
            }

            final List<DuplicateFile> sizeList = new ArrayList<>();
            packageCount = resolveInfos.size();
            for (final ResolveInfo info : resolveInfos) {
                // API level above O, that is Android 8.1 and newer. Any failure here, such as a
                // missing package or permission, is swallowed and that app is skipped.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    // 8.1及以上（通过StorageStatsManager获取）
                    StorageStatsManager storageStatsManager = (StorageStatsManager) appContext.getSystemService(Context.STORAGE_STATS_SERVICE);
                    try {
                        ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(info.activityInfo.packageName, 0);
                        StorageStats storageState = storageStatsManager.queryStatsForUid(ai.storageUuid, ai.uid);
                        addPackageCache(sizeList, storageState.getCacheBytes(), info.activityInfo.packageName);
                    } catch (Exception ignored) {
                    }
                } else {
                    // 8.0及以下（通过反射getPackageSizeInfo获取）
                    // The size arrives on a binder thread; wait for it so that the list is complete when delivered
                    try {
                        CountDownLatch sizeReady = new CountDownLatch(1);
                        getPackageSizeInfoMethod.invoke(appContext.getPackageManager(), info.activityInfo.packageName, new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                                addPackageCache(sizeList, pStats.cacheSize, info.activityInfo.packageName);
                                sizeReady.countDown();
                            }
                        });
                        sizeReady.await();
                    } catch (IllegalAccessException | InvocationTargetException | InterruptedException ignored) {
                    }
                }
                // One progress event per launcher entry, whether or not a size was found.
                CleanMasterApp.eventBus.post(new ScanProgressEvent(info.activityInfo.packageName, MSG_UPDATE_SCANNED_PACKAGE));
            }

            // 添加模拟的缓存垃圾数据
            long logSize = 0;
            // This local shadows the field of the same name; the field holds the per-app total
            // built by addPackageCache.
            long cacheSize = 0;
            // While the clean has not expired the log entry is 1000 bytes. Otherwise elapsed time
            // since lastCleanTime is capped at 3600000 ms and turned into seconds. At 3600 s with
            // a random factor of 80, 80 times 7200 is 576000, whose rounded square root 759 gives
            // 759000000, and a divisor of 3 gives 253000000.
            if (!CleanTimeStore.getInstance().isCleanExpired()) {
                logSize = 1000;
            } else {
                long lastTime = System.currentTimeMillis() - CleanTimeStore.getInstance().lastCleanTime;
                if (lastTime > 3600000) {
                    lastTime = 3600000;
                }
                long delay = lastTime / 1000;
                // nextInt(10) plus 79 gives a factor from 79 to 88; the cache entry below uses 301
                // to 310.
                long fileTag = (new Random().nextInt(10) + 1 + 78) * (delay * 2);
                long logFile = Math.round(Math.sqrt(fileTag)) * 1000000;
                LogKt.logDebug("CleanJunk", "log size is " + logFile);

                logSize = (long) (logFile / AdUtils.randomValueBetweenTwoAndFour());
            }
            // Same formula with the larger factor: at 3600 s and factor 301, 301 times 7200 is
            // 2167200, its rounded root 1472 gives 1472000000, and a divisor of 3 gives about
            // 490666666.
            if (!CleanTimeStore.getInstance().isCleanExpired()) {
                cacheSize = 1000;
            } else {
                long lastTime = System.currentTimeMillis() - CleanTimeStore.getInstance().lastCleanTime;
                if (lastTime > 3600000) {
                    lastTime = 3600000;
                }
                long delay = lastTime / 1000;
                long fileTag = (new Random().nextInt(10) + 1 + 300) * (delay * 2);
                long logFile = Math.round(Math.sqrt(fileTag)) * 1000000;
                LogKt.logDebug("CleanJunk", "cache size is " + logFile);

                cacheSize = (long) (logFile / AdUtils.randomValueBetweenTwoAndFour());
            }
            // Both entries are always added with type 1, so CleanTask handles them like app
            // caches; their names come from string resources rather than packages.
            sizeList.add(new DuplicateFile(LitePalApplication.getContext().getString(R.string.log_file), LitePalApplication.getContext().getString(R.string.log_file), ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_journal), logSize, 1, null, true));
            CleanMasterApp.eventBus.post(new JunkFoundEvent("log file", logSize));
            sizeList.add(new DuplicateFile(LitePalApplication.getContext().getString(R.string.cache_file), LitePalApplication.getContext().getString(R.string.cache_file), ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_ache), cacheSize, 1, null, true));
            CleanMasterApp.eventBus.post(new JunkFoundEvent("cache file", cacheSize));

            // Total reported = per-app caches from addPackageCache plus the log and cache entries.
            this.cacheSize = logSize + cacheSize + this.cacheSize;
            // Largest first; Long.compare with the arguments swapped gives descending order.
            Collections.sort(sizeList, (v1, v2) -> Long.compare(v2.size, v1.size));
            if (callback != null) {
                callback.onScanResult(this.cacheSize, sizeList);
            }
        }

        /**
         * Adds an app only if it is not a lite device, its cache exceeds 102400 bytes, and it was
         * last cleaned longer ago than a random 10 to 39 minutes. The last-clean time comes from
         * the key CleanTask writes, and defaults to 0, so an app never cleaned always passes the
         * time test.
         */
        public final void addPackageCache(List<DuplicateFile> list, long size, String packageName) {
            if (AdUtils.isLiteDevice()) {
                return;
            }
            try {
                PackageManager pm = appContext.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (size > 102400) {
                    long lastCleanCacheTime = SettingsStore.prefs.getLong("package clean cache_" + packageName, 0L);
                    if (System.currentTimeMillis() - lastCleanCacheTime > (new Random().nextInt(30) + 10) * 60 * 1000) {
                        long cacheSize = size;
                        // In the path for Android 8.0 and below this runs on a binder thread; run
                        // waits on the latch before reading the total.
                        this.cacheSize += cacheSize;
                        list.add(new DuplicateFile(packageName, pm.getApplicationLabel(info).toString(), info.loadIcon(pm), cacheSize, 1, null, true));
                        CleanMasterApp.eventBus.post(new JunkFoundEvent(packageName, cacheSize));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that disappeared between listing and lookup is skipped after the stack
                // trace is printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists user files for the media part of the scan, through MediaFileLoader on Android 11 and
     * above or by walking Downloads before that.
     */
    public class MediaFileScanner implements Runnable {
        public FileCallback callback;

        public MediaFileScanner(FileCallback cb) {
            callback = cb;
        }

        /**
         * Downloads itself is depth 1 and a folder is listed while depth is at most 3, so files up
         * to three folder levels below Downloads are reached.
         */
        public final void scanDirectory(List<PhoneFile> list, File dir, int depth) {
            if (dir == null) return;
            if (dir.isDirectory()) {
                if (depth <= 3) {
                    int nextDepth = depth + 1;
                    File[] children = dir.listFiles();
                    if (children == null) return;
                    for (File child : children) {
                        if (child.isDirectory()) {
                            scanDirectory(list, child, nextDepth);
                        } else if (child.isFile()) {
                            addFileItem(list, child);
                        }
                    }
                }
            } else if (dir.isFile()) {
                addFileItem(list, dir);
            }
        }

        /**
         * Counts and reports progress for every file, but leaves out names ending in .apk, since
         * the APK scan covers those.
         */
        public final void addFileItem(List<PhoneFile> list, File file) {
            if (file == null) return;
            scannedMediaCount++;
            CleanMasterApp.eventBus.post(new ScanProgressEvent(file.getName(), MSG_UPDATE_SCANNED_FILE));
            if (!file.getName().endsWith(".apk")) {
                PhoneFile phoneFile = new PhoneFile();
                phoneFile.file = file;
                list.add(phoneFile);
                CleanMasterApp.eventBus.post(new JunkFoundEvent(file.getPath(), file.length()));
            }
        }

        @Override
        public void run() {
            List<PhoneFile> fileList = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 及以上，通过 MediaFileLoader 加载
                MediaFileLoader.getInstance().loadFiles(1, "image", new PhoneFileListAppender(CleanJunkManager.this, fileList), 1);
                MediaFileLoader.getInstance().loadFiles(1, "videos", new PhoneFileListAppender(CleanJunkManager.this, fileList), 1);
                MediaFileLoader.getInstance().loadFiles(1, "audios", new PhoneFileListAppender(CleanJunkManager.this, fileList), 1);
                MediaFileLoader.getInstance().loadFiles(1, "docs", new PhoneFileListAppender(CleanJunkManager.this, fileList), 1);
                MediaFileLoader.getInstance().loadFiles(1, "zips", new PhoneFileListAppender(CleanJunkManager.this, fileList), 1);
            } else {
                // Android 10 及以下，使用传统文件扫描
                File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                scanDirectory(fileList, downloadDir, 1);
            }

            if (callback != null) {
                callback.onFilesFound(fileList);
            }
        }
    }

    /**
     * Finds screenshot images, the last scan step; its callback ends the scan.
     */
    public class ScreenshotScanner implements Runnable {
        public ScreenshotCallback callback;

        public ScreenshotScanner(ScreenshotCallback cb) {
            callback = cb;
        }

        @SuppressLint("Range")
        @Override
        public void run() {
            List<PhoneFile> screenshotList = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and above, MediaFileLoader fills the list, with 3 as the first
                // argument instead of the 1 the media scan uses.
                MediaFileLoader.getInstance().loadFiles(3, "image", new PhoneFileListAppender(CleanJunkManager.this, screenshotList), 1);
            } else {

                Cursor cursor = null;
                try {
                    // Newest first; a failed query leaves cursor null.
                    cursor = CleanMasterApp.instance.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_MEDIA_IMAGE, SELECTION_IMAGE_PATH, new String[]{"%Screenshots%"}, SORT_BY_DATE_DESC);
                } catch (Exception ignored) {
                }
                // With no cursor the callback still runs, with an empty list, so the scan still
                // finishes.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        cursor.getLong(cursor.getColumnIndex("_id"));
                        cursor.getString(cursor.getColumnIndex("_display_name"));
                        String imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                        scannedScreenshotCount++;
                        File imgFile = new File(imagePath);
                        CleanMasterApp.eventBus.post(new ScanProgressEvent(imgFile.getName(), MSG_UPDATE_SCANNED_IMG));
                        PhoneFile screenshot = new PhoneFile();
                        screenshot.file = imgFile;
                        screenshotList.add(screenshot);
                        CleanMasterApp.eventBus.post(new JunkFoundEvent(imgFile.getPath(), imgFile.length()));
                    }
                    cursor.close();
                }
            }
            if (callback != null) {
                callback.onScreenshots(screenshotList);
            }
        }
    }

    /**
     * Deletes the items set on it: type 1 entries by asking the system to free app caches,
     * everything else as files, then calls finishClean.
     */
    public class CleanTask implements Runnable {
        public List<DuplicateFile> items;
        public CleanCallback callback;

        public CleanTask(final CleanCallback cb) {
            callback = cb;
        }

        @Override
        public void run() {
            // With nothing to clean, the finisher still runs so the caller is not left waiting.
            if (items == null) {

                if (callback != null) {
                    ((CleanJunkFinisher) callback).finishClean();
                }

                return;
            }

            for (int i = 0; i < items.size(); i++) {
                DuplicateFile item = items.get(i);
                // Type 1 covers app caches and the two generated entries; freeStorage is called
                // once per such item, each time asking for Long.MAX_VALUE bytes.
                if (item.type == 1) {
                    PackageManager pm = appContext.getPackageManager();
                    try {
                        // Frees the app caches on internal storage (volume null) as far as it can
                        Method freeStorageMethod = appContext.getPackageManager().getClass().getMethod("freeStorage", String.class, long.class, IntentSender.class);
                        freeStorageMethod.invoke(pm, null, Long.MAX_VALUE, null);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
                    }

                    // Stores the clean time under the prefix addPackageCache reads, so the package
                    // is left out of scans for the next 10 to 39 minutes.
                    SettingsStore.prefs.edit().putLong(StringUtils.join("package clean cache_", item.name), System.currentTimeMillis()).apply();
                } else {
                    // Deletes the path held in typeName; each later step runs only if the file
                    // still exists.
                    File itemFile = new File(item.typeName);
                    itemFile.delete();
                    if (itemFile.exists()) {
                        try {
                            File canonicalFile = itemFile.getCanonicalFile();
                            canonicalFile.delete();

                            // deleteFile takes a bare name in the app's own files folder, so only a file there
                            if (itemFile.exists() && appContext.getFilesDir().equals(itemFile.getParentFile())) {
                                appContext.deleteFile(itemFile.getName());
                            }
                            LogKt.logDebug("CleanJunkManager", "File delete success: " + item.typeName);
                        } catch (IOException e) {

                            String message = StringUtils.builder("File delete fail: ").append(item.typeName).toString();
                            if (LogKt.isLevelEnabled(Log.ERROR)) {
                                Log.e("CleanJunkManager", message);
                            }
                        }
                    }
                }
            }

            if (callback != null) {
                ((CleanJunkFinisher) callback).finishClean();
            }
        }
    }
}
