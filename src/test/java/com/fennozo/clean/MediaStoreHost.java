/*
 * Serves the media authority from an in-memory SQLite table of files, which add fills while also
 * writing each file under external storage. Queries narrow the table by the Uri's media kind and
 * trailing id. call records the Uris of a delete request and returns the confirmation
 * PendingIntent, and nothing is removed until confirmDelete deletes both the files and their rows.
 * Tests create the provider with install before the app queries the store.
 */
package com.fennozo.clean;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's media store, which Robolectric leaves out: files that the test writes under shared
 * storage are indexed as the media scanner would index them, queries on the "media" authority
 * read that index, and a delete request asks the user, who (in the test) confirms it.
 */
public class MediaStoreHost extends ContentProvider {

    /** The action of the system's confirmation screen. */
    public static final String CONFIRM_DELETE = "android.provider.action.CONFIRM_DELETE";

    /**
     * Created in onCreate with no path, so the index lives only in memory for this provider.
     */
    private SQLiteDatabase db;
    /**
     * Uris gathered by call, held until confirmDelete empties the list.
     */
    private final List<Uri> deleteRequest = new ArrayList<>();

    public static MediaStoreHost install() {
        return Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Columns use MediaStore's names, so the app's projections and sort orders resolve against
        // this table.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " mime_type TEXT, media_type INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " duration INTEGER, bucket_display_name TEXT)");
        return true;
    }

    /** Writes a file of the given size under shared storage and indexes it. */
    public File add(String path, int size, String mimeType, int mediaType) throws IOException {
        // A zero-filled array of that length is written.
        return add(path, new byte[size], mimeType, mediaType);
    }

    /** Writes a file of the given bytes under shared storage and indexes it (row ids count from 1). */
    public File add(String path, byte[] content, String mimeType, int mediaType) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are created first so that the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("_size", content.length);
        row.put("mime_type", mimeType);
        row.put("media_type", mediaType);
        // Media store dates are in seconds, so the milliseconds are divided by 1000.
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        // The bucket is the name of the file's immediate parent folder.
        row.put("bucket_display_name", file.getParentFile().getName());
        db.insert("files", null, row);
        return file;
    }

    /** The user accepts the pending delete request: the system deletes the files and their rows. */
    public void confirmDelete() {
        for (Uri uri : deleteRequest) {
            try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
                while (c.moveToNext()) {
                    new File(c.getString(0)).delete();
                }
            }
            // Rows are removed after the files, since the query above needs them to find the
            // paths.
            delete(uri, null, null);
        }
        deleteRequest.clear();
    }

    private SQLiteQueryBuilder table(Uri uri) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("files");
        String path = uri.getPath();
        // media_type 1, 2 and 3 are MediaStore's image, audio and video kinds; any other path
        // matches every row through "1". For example, .../images/media/3 yields "media_type=1 AND
        // _id=3".
        String where = path.contains("/images/") ? "media_type=1" : path.contains("/audio/") ? "media_type=2"
                : path.contains("/video/") ? "media_type=3" : "1";
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment is taken as an id, so a collection Uri keeps the whole
        // kind.
        if (last != null && last.matches("\\d+")) {
            where += " AND _id=" + last;
        }
        qb.appendWhere(where);
        return qb;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An empty selection or sort order is passed on as null.
        return table(uri).query(db, projection, selection == null || selection.isEmpty() ? null : selection,
                selectionArgs, null, null, sortOrder == null || sortOrder.isEmpty() ? null : sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes the row whose _id is the Uri's last segment; the selection and its args are not
        // used.
        return db.delete("files", "_id=?", new String[]{uri.getLastPathSegment()});
    }

    /** MediaStore.createDeleteRequest: the PendingIntent of the system's confirmation screen, which carries the Uris. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Expects extras holding a ClipData under "clip_data", one Uri per item; each Uri is
        // queued for confirmDelete.
        ClipData clip = extras.getParcelable("clip_data");
        for (int i = 0; i < clip.getItemCount(); i++) {
            deleteRequest.add(clip.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        // The confirmation intent carries the request's extras; sending it only starts an
        // activity, so the test must call confirmDelete itself.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                new Intent(CONFIRM_DELETE).putExtras(extras), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows enter the table only through add.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
