/*
 * Scans the device's MediaStore for images, videos, audio, zip archives or documents, keeps the
 * rows that pass a download-folder, large-size or screenshot filter, and passes the resulting
 * PhoneFile list to a callback within the same call. queryFiles picks the content URI, projection
 * and selection for the scan type and reads the cursor into raw PhoneFile objects. It then copies
 * each object into a display row with size, path and a formatted date; image and video rows are
 * grouped under date header rows, and the other types stay flat. queryWithSort adds an SQL sort
 * for audio, zip and document scans, and orders 5 and 6 are sorted again in memory afterwards. The
 * constructor stores the application's ContentResolver in a static field that queryFiles,
 * queryWithSort and the static getMediaInfo all read, so an instance must exist before any of them
 * runs. Separate helpers open a file in another app, ask the user to confirm deleting MediaStore
 * items, and look up a file's row by its path.
 */
package app.media.scan;

import app.util.common.text.StringUtils;
import app.ads.core.util.AdUtils;
import app.largefiles.MimeUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.fennozo.clean.model.PhoneFile;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.LitePalApplication;

public class MediaFileLoader {
    /**
     * Created on first use by getInstance; the constructor has no guard, so each direct new
     * MediaFileLoader() call also overwrites the static contentResolver.
     */
    public static MediaFileLoader instance;
    /**
     * Assigned by every constructor call from the LitePal application context; it stays null until
     * the first instance is built, so getMediaInfo called before that fails.
     */
    public static ContentResolver contentResolver;
    /**
     * Holds the filter from the last queryFiles call; the row loops read this field rather than
     * the parameter, and each call overwrites it.
     */
    public int filterMode = 0;


    public MediaFileLoader() {
        contentResolver = LitePalApplication.getContext().getContentResolver();
    }

    /**
     * Creates the loader on the first call and returns the same stored object afterwards.
     */
    public static MediaFileLoader getInstance() {

        if (instance == null) {
            instance = new MediaFileLoader();

        }
        return instance;
    }

    /**
     * Called once per completed queryFiles run on the calling thread, because the queries run
     * synchronously; it is not called if the scan throws.
     */
    public interface OnFilesLoadedListener {
        void onFilesLoaded(List<PhoneFile> files);
    }



    /**
     * Scans every document type ("all") and swallows any exception, in which case the listener is
     * never called and a caller waiting on it gets no reply.
     */
    public void loadFiles(int filterMode, String scan_type, OnFilesLoadedListener listener, int sortOrder) {
        try {
            queryFiles(filterMode, scan_type, listener, "all", sortOrder);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the whole scan synchronously on the calling thread. Only the scan types image, videos,
     * audios, zips and docs run a query; any other string leaves allMediaFiles empty, and the
     * listener gets an empty list. sortOrder shapes the SQL order only for audios, zips and docs,
     * and drives the in-memory sort for 5 and 6.
     */
    @SuppressLint("CheckResult")
    public void queryFiles(int filterMode, String scan_type, OnFilesLoadedListener listener, String docType, int sortOrder) {

        // Stored before the switch because the per-row filters below read this.filterMode.
        this.filterMode = filterMode;
        String selectionCategory;
        ArrayList<PhoneFile> allMediaFiles = new ArrayList<>();
        String[] projection;
        Cursor cursor = null;
        Uri uri;
        String[] selectionArgs;
        // A null scan_type throws NullPointerException from the String switch.
        switch (scan_type) {
            case "image":
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED};

                // Images ignore sortOrder in SQL and always arrive newest-modified first; rows
                // keep that order inside each date group later.
                cursor = contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

                allMediaFiles = new ArrayList<>();

                if (cursor != null) {

                    while (cursor.moveToNext()) {
                        String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                        File file = new File(imagePath);

                        PhoneFile mediaFile = new PhoneFile();
                        // The same _ID column is kept both as an int and as a string on each row.
                        mediaFile.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        mediaFile.fileId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        mediaFile.file = file;
                        mediaFile.fileName = title;
                        mediaFile.scan_type = "image";

                        switch (this.filterMode) {
                            case FilterMode.Screenshot:
                                // Environment.DIRECTORY_SCREENSHOTS exists only from Android 10
                                // (API 29), so on older devices the screenshot filter keeps no
                                // images.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    if (imagePath.contains(Environment.DIRECTORY_SCREENSHOTS)) {
                                        allMediaFiles.add(mediaFile);
                                    }
                                }
                                break;
                            case FilterMode.Download:
                                // A plain substring test on the full path: a path such as
                                // /storage/emulated/0/Download/a.jpg passes, and so does any path
                                // that has the directory name anywhere in it.
                                if (imagePath.contains(Environment.DIRECTORY_DOWNLOADS)) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                            case FilterMode.Large:
                                // File.length() reads the size from disk, not from the cursor;
                                // 1024 * 1024 * 10 is 10,485,760 bytes, so a file of exactly that
                                // size passes and one a byte smaller does not. A missing file
                                // reports 0 and is dropped.
                                if (file.length() >= 1024 * 1024 * 10) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                        }
                    }

                    cursor.close();
                }
                break;
            case "videos":
                selectionArgs = null;
                allMediaFiles = new ArrayList<>();

                selectionCategory = null;

                String DURATION = "duration";
                projection = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        DURATION};

                //查询数据库下的db
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selectionCategory, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " desc");

                // Videos, like images, ignore sortOrder in SQL and always arrive newest-modified
                // first.
                if (cursor != null) {

                    while (cursor.moveToNext()) {

                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        // MediaStore stores duration in milliseconds, and the value is copied onto
                        // the row unchanged.
                        int duration = cursor.getInt(cursor.getColumnIndex(DURATION));
                        Log.e("ryze_video", StringUtils.join(id, " -- ", title, " -- ", path));
                        File file = new File(path);
                        PhoneFile mediaFile = new PhoneFile();
                        mediaFile.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        mediaFile.fileId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        mediaFile.scan_type = "videos";
                        mediaFile.fileName = title;
                        mediaFile.file = file;
                        mediaFile.duration = duration;

                        // Videos, audio, zips and docs have no screenshot case, so
                        // FilterMode.Screenshot yields an empty list for them.
                        switch (this.filterMode) {
                            case FilterMode.Download:
                                if (path.contains(Environment.DIRECTORY_DOWNLOADS)) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                            case FilterMode.Large:
                                if (file.length() >= 1024 * 1024 * 10) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                        }

                    }

                    cursor.close();

                }


                break;
            case "audios":
                allMediaFiles = new ArrayList<>();


                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // The Images.Media constants name the same _id, _data and _display_name columns as
                // the audio table, so the lookups by name below find them.
                projection = new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME};


                // Unlike images and videos, audio goes through queryWithSort, so sortOrder 1 to 6
                // sets the SQL order; any other value leaves the provider's default order.
                cursor = queryWithSort(sortOrder, scan_type, uri, projection, null, null);

                if (cursor != null) {

                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        Log.e("ryze_music", StringUtils.join(id, " -- ", title, " -- ", path));
                        File file = new File(path);
                        PhoneFile mediaFile = new PhoneFile();
                        mediaFile.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        mediaFile.fileId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        mediaFile.file = file;
                        mediaFile.fileName = title;
                        mediaFile.scan_type = "audios";
                        switch (this.filterMode) {
                            case FilterMode.Download:
                                if (path.contains(Environment.DIRECTORY_DOWNLOADS)) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                            case FilterMode.Large:
                                if (file.length() >= 1024 * 1024 * 10) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                        }

                    }
                    cursor.close();
                }
                break;


            case "zips":
                uri = MediaStore.Files.getContentUri("external");
                allMediaFiles = new ArrayList<>();
                projection = new String[]{
                        MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME};

                selectionArgs = new String[]{ZIP_MIME_TYPES};
                // MEDIA_TYPE_NONE is 0 and MEDIA_TYPE_IMAGE is 1, so this condition always picks
                // the mime_type clause, whose single ? is bound to application/zip.
                selectionCategory = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        ? MediaStore.Files.FileColumns.MIME_TYPE + "= ? " : "";

                cursor = queryWithSort(sortOrder, scan_type, uri, projection, selectionArgs, selectionCategory);

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        Log.e("ryze_zip", StringUtils.join(id, " -- ", title, " -- ", path));
                        File file = new File(path);
                        PhoneFile mediaFile = new PhoneFile();
                        mediaFile.fileId = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        mediaFile.file = file;
                        mediaFile.fileName = title;
                        mediaFile.scan_type = "zips";
                        mediaFile.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));

                        switch (this.filterMode) {

                            case FilterMode.Download:
                                if (path.contains(Environment.DIRECTORY_DOWNLOADS)) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                            case FilterMode.Large:
                                if (file.length() >= 1024 * 1024 * 10) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                        }

                    }
                    cursor.close();

                }
                break;
            case "docs":
                selectionArgs = new String[]{};
                // Stays -1 when docType matches none of the five names; that falls to the default
                // branch below, with an empty selection and an empty argument array.
                int selectMode = -1;
                // docType must not be null, because a switch on a null String throws
                // NullPointerException. loadFiles passes "all", every document type.
                switch (docType) {
                    case "pdf":
                        selectMode = 1;
                        break;
                    case "word":
                        selectMode = 3;
                        break;
                    case "execel":
                        selectMode = 4;
                        break;
                    case "txt":
                        selectMode = 2;
                        break;
                    case "all":
                        selectMode = 0;
                        break;
                }
                // Each selection has one ? per entry in selectionArgs, bound in order, so adding a
                // MIME type means adding both an argument and another or-clause so the two counts
                // stay equal.
                switch (selectMode) {
                    case 0:
                        // All documents: plain text, both Word formats, PDF, PowerPoint and Excel,
                        // giving six arguments for six clauses.
                        selectionArgs = new String[]{"text/plain", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf", "application/vnd.ms-powerpoint", "application/vnd.ms-excel"};
                        selectionCategory = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                                ? MediaStore.Files.FileColumns.MIME_TYPE + "= ? "
                                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? "
                                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " : "";

                        break;
                    case 1:
                        // The pdf choice also matches application/vnd.ms-powerpoint files.
                        selectionArgs = new String[]{"application/pdf", "application/vnd.ms-powerpoint"};
                        selectionCategory = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                                ? MediaStore.Files.FileColumns.MIME_TYPE + "= ? "
                                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " : "";
                        break;
                    case 3:
                        selectionArgs = new String[]{"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
                        selectionCategory = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                                ? MediaStore.Files.FileColumns.MIME_TYPE + "= ? "
                                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? " : "";
                        break;
                    case 2:
                        selectionArgs = new String[]{"text/plain"};
                        selectionCategory = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                                ? MediaStore.Files.FileColumns.MIME_TYPE + "= ? " : "";
                        break;
                    case 4:
                        // Only the application/vnd.ms-excel type is matched for this choice.
                        selectionArgs = new String[]{"application/vnd.ms-excel"};
                        selectionCategory = MediaStore.Files.FileColumns.MEDIA_TYPE_NONE != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                                ? MediaStore.Files.FileColumns.MIME_TYPE + "= ? " : "";
                        break;
                    default:
                        selectionCategory = "";
                }

                uri = MediaStore.Files.getContentUri("external");
                allMediaFiles = new ArrayList<>();
                // Only document scans read MIME_TYPE, and it is kept on each row.
                projection = new String[]{
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                };
                // Passing the literal "docs" makes queryWithSort use the sort table shared by
                // audio, zip and document scans.
                cursor = queryWithSort(sortOrder, "docs", uri, projection, selectionArgs, selectionCategory);

                if (cursor != null) {

                    while (cursor.moveToNext()) {

                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        String type = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                        Log.e("ryze_text", id + " -- " + title + " -- -" + "-" + cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)) + path);
                        File file = new File(path);


                        PhoneFile mediaFile = new PhoneFile();
                        mediaFile.fileId = id;
                        mediaFile.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                        mediaFile.file = file;
                        mediaFile.mime_type = type;
                        mediaFile.fileName = title;
                        mediaFile.scan_type = "docs";

                        switch (this.filterMode) {
                            case FilterMode.Download:
                                if (path.contains(Environment.DIRECTORY_DOWNLOADS)) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                            case FilterMode.Large:
                                if (file.length() >= 1024 * 1024 * 10) {
                                    allMediaFiles.add(mediaFile);
                                }
                                break;
                        }


                    }
                    cursor.close();
                }

                break;


        }

        ArrayList<PhoneFile> files = new ArrayList<>();


        // Image and video rows are grouped by the formatted date of each file's lastModified; the
        // pattern comes from AdUtils.getDatePattern and is chosen per timestamp.
        if ("videos".equals(scan_type) || "image".equals(scan_type)) {
            Map<String, List<PhoneFile>> stringListMap = new HashMap<>();
            for (PhoneFile scanned : allMediaFiles) {
                // The first pass registers every date key through StringUtils.addGroupKey so that
                // the second pass can look up a list for each key.
                String monthFormat = AdUtils.formatDate(new Date(scanned.file.lastModified()), AdUtils.getDatePattern(scanned.file.lastModified()));
                StringUtils.addGroupKey(stringListMap, monthFormat);
            }
            // The second pass copies each raw row into a new display row, with the date label
            // stored as both date and title, and appends it to its key's list in cursor order.
            for (PhoneFile scanned : allMediaFiles) {
                String monthFormat = AdUtils.formatDate(new Date(scanned.file.lastModified()), AdUtils.getDatePattern(scanned.file.lastModified()));
                List<PhoneFile> fileList = stringListMap.get(monthFormat);
                PhoneFile mediaFile = new PhoneFile();
                File file = scanned.file;
                mediaFile.fileName = scanned.fileName;
                // Size, path and lastModified are read from the file on disk at copy time, not
                // from the cursor.
                mediaFile.fileSize = file.length();
                mediaFile.filePath = file.getAbsolutePath();
                mediaFile.lastModified = file.lastModified();
                mediaFile.date = monthFormat;
                mediaFile.title = monthFormat;
                mediaFile.file = file;
                mediaFile.tvfileSize = AdUtils.formatFileSize(file.length());
                mediaFile.mime_type = scanned.mime_type;
                mediaFile.scan_type = scanned.scan_type;
                mediaFile.duration = scanned.duration;
                mediaFile.id = scanned.id;
                mediaFile.fileId = scanned.fileId;

                // A null lookup drops the row instead of failing.
                if (fileList != null)
                    fileList.add(mediaFile);

            }
            // HashMap iteration order is unspecified, so the date groups do not come out in date
            // order unless sortOrder 5 or 6 sorts them by title text.
            for (String itemValue : stringListMap.keySet()) {

                // A header row is marked by isTitle, and its title holds the date label; it gets
                // no file, path or size.
                PhoneFile title = new PhoneFile();
                title.isTitle = true;
                title.title = itemValue;
                // Every header takes the lastModified of the first scanned file, not one from its
                // own group; the list is not empty here, because keys are added only while looping
                // over scanned files.
                title.lastModified = allMediaFiles.get(0).file.lastModified();
                files.add(title);

                files.addAll(stringListMap.get(itemValue));
            }

        } else {
            // Audio, zip and document rows stay flat with no headers; title is never assigned, so
            // in the comparator below the title step ties for every row and only the file name
            // decides.
            for (PhoneFile scanned : allMediaFiles) {
                PhoneFile mediaFile = new PhoneFile();
                File file = scanned.file;
                mediaFile.fileName = scanned.fileName;
                mediaFile.fileSize = file.length();
                mediaFile.filePath = file.getAbsolutePath();
                mediaFile.lastModified = file.lastModified();
                mediaFile.file = file;
                mediaFile.scan_type = scanned.scan_type;
               mediaFile.tvfileSize = AdUtils.formatFileSize(file.length());
                String monthFormat = AdUtils.formatDate(new Date(scanned.file.lastModified()), AdUtils.getDatePattern(scanned.file.lastModified()));
                mediaFile.date = monthFormat;
                mediaFile.mime_type = scanned.mime_type;
                mediaFile.id = scanned.id;
                mediaFile.fileId = scanned.fileId;
                files.add(mediaFile);
            }
        }
        // For orders 5 and 6 this in-memory sort sets the final order, so the DISPLAY_NAME order
        // chosen in queryWithSort has no effect on the result. Order 5 is ascending and 6 is
        // descending under a Chinese collator. Collator.getInstance returns a new collator on
        // every comparison. Image and video rows stay under their month's header row (header
        // first, months in title order); the header rows have no file name.
        if (sortOrder == 5 || sortOrder == 6) {
            Collections.sort(files, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    PhoneFile a = (PhoneFile) o;
                    PhoneFile b = (PhoneFile) t1;
                    // String.valueOf turns a null title into "null" instead of throwing. Example:
                    // a header A and a file row B with the same date give Boolean.compare(false,
                    // true) = -1, so the header sorts first.
                    int month = String.valueOf(a.title).compareTo(String.valueOf(b.title));
                    if (month != 0 || a.isTitle != b.isTitle) {
                        return month != 0 ? month : Boolean.compare(b.isTitle, a.isTitle);
                    }
                    switch (sortOrder) {
                        case 5:
                            // The collator orders names by Chinese-locale rules; order 6 swaps the
                            // arguments to reverse the result.
                            return Collator.getInstance(Locale.CHINESE).compare(a.fileName, b.fileName);
                        case 6:
                            return Collator.getInstance(Locale.CHINESE).compare(b.fileName, a.fileName);
                        default:
                            return 1;
                    }
                }
            });
        }
        // A null listener just discards the result.
        if (listener != null)
            listener.onFilesLoaded(files);

    }

    /**
     * Turns sortOrder into an SQL ORDER BY only for audios, zips and docs: 1 and 2 give newest and
     * oldest modified, 3 and 4 largest and smallest, 5 and 6 name descending and ascending. The
     * Images.Media constants work because date_modified, _size and _display_name are also columns
     * of the files table.
     */
    public final Cursor queryWithSort(int sortOrder, String type, Uri uri, String[] projection, String
            [] selectionArgs, String selectionCategory) {

        String sort = "";
        switch (type) {
            case "audios":
            case "zips":
            case "docs":
                switch (sortOrder) {
                    case 1:
                        sort = MediaStore.Images.Media.DATE_MODIFIED + " desc";
                        break;
                    case 2:
                        sort = MediaStore.Images.Media.DATE_MODIFIED + " asc";
                        break;
                    case 3:
                        sort = MediaStore.Images.Media.SIZE + " desc";
                        break;
                    case 4:
                        sort = MediaStore.Images.Media.SIZE + " asc";
                        break;
                    case 5:
                        sort = MediaStore.Images.Media.DISPLAY_NAME + " desc";
                        break;
                    case 6:
                        sort = MediaStore.Images.Media.DISPLAY_NAME + " asc";
                        break;
                }

                break;
            default:
                // other types are queried without a sort order
                break;

        }

        // Returns the provider's cursor as is, possibly null; the caller must close it.
        return contentResolver.query(uri,
                projection,
                selectionCategory,
                selectionArgs,
                sort);
    }

    // Filters a scan can apply; any other mode keeps no files
    private interface FilterMode {
        /**
         * Only image scans honor this value; the other scan types have no case for it.
         */
        int Screenshot = 3;

        int Download = 1;

        int Large = 2;


    }

    /**
     * Bound as the single ? in the zip query's mime_type clause, so only files recorded as
     * application/zip are found.
     */
    private static final String ZIP_MIME_TYPES =
            "application/zip";

    /**
     * Builds an ACTION_VIEW intent for the file and starts it only if some activity resolves it;
     * with no handler, or if the start fails, the method returns silently.
     */
    public static void openFile(Context context, File file) {
        String type = MimeUtils.getMimeType(file);

        Intent openFile = new Intent();
        openFile.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.fennozo.clean.fileprovider", file);
            openFile.setDataAndType(uri, type);
            if (type != null) {
                openFile.setDataAndType(uri, type);
            } else {
                openFile.setDataAndType(uri, "*/*");
            }
        } else {
            if (type != null) {
                openFile.setDataAndType(Uri.fromFile(file), type);
            } else {
                openFile.setDataAndType(Uri.fromFile(file), "*/*");
            }
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(openFile, 0);
        // Without a matching activity, startActivity would throw ActivityNotFoundException;
        // checking first avoids that.
        if (activities.isEmpty()) {
            return;
        }
        try {
            context.startActivity(openFile);
        } catch (Exception ignored) {

        }

    }

    /**
     * From Android 11, MediaStore.createDeleteRequest builds a system dialog that asks the user to
     * confirm deleting the given MediaStore content Uris. The outcome arrives in the activity's
     * onActivityResult under request code 1670, so that activity must check for that code.
     * Failures are only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public synchronized void deleteFiles(Activity activity, List<Uri> list) {
        try {
            IntentSender intentSender = MediaStore
                    .createDeleteRequest(activity.getContentResolver(), list)
                    .getIntentSender();
            activity.startIntentSenderForResult(intentSender
                    , 1670, null, 0, 0, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finds the MediaStore row whose _data path equals phoneFile.filePath, so it needs a row from
     * queryFiles' output, where filePath is set. It returns null for a null file or an empty
     * scan_type; otherwise it returns a map holding "contentUri" and the open "cursor", projecting
     * only _ID, and the caller must close that cursor. An unhandled scan_type still returns a map,
     * with the images Uri and a null cursor.
     */
    public static Map<String, Object> getMediaInfo(PhoneFile phoneFile) {
        Cursor cursor = null;
        // The images Uri is the default kept for scan types that the switch does not handle.
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (phoneFile == null || TextUtils.isEmpty(phoneFile.scan_type))
            return null;
        switch (phoneFile.scan_type) {
            case "image":
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                cursor = MediaStore.Images.Media.query(contentResolver, contentUri, new String[]{
                                MediaStore.Video.Media._ID},
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{phoneFile.filePath},
                        null);
                break;
            case "videos":
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                cursor = contentResolver.query(contentUri, new String[]{
                                MediaStore.Video.Media._ID},
                        MediaStore.Video.Media.DATA + "=?",
                        new String[]{phoneFile.filePath},
                        null);
                break;
            case "audios":
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                cursor = contentResolver.query(contentUri, new String[]{MediaStore.Audio.Media._ID},
                        MediaStore.Audio.Media.DATA + "=?",
                        new String[]{phoneFile.filePath}, null);
                break;

            // Zip rows fall through to the same lookup in the generic files table as documents.
            case "zips":

            case "docs":
                contentUri = MediaStore.Files.getContentUri("external");
                cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Files.FileColumns.DATA + "= ? ",
                        new String[]{phoneFile.filePath},
                        null);

                break;
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("contentUri", contentUri);
        info.put("cursor", cursor);


        return info;
    }
}
