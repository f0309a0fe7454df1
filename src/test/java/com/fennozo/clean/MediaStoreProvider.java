package com.fennozo.clean;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The system's media store, which Robolectric leaves out (its resolver answers no query): rows
 * inserted through the ContentResolver, found by table (the files table holds them all) and by a
 * MIME type or path among the arguments; a delete request opens a confirmation screen that carries
 * its Uris.
 */
public class MediaStoreProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("table", uri.getPathSegments().get(1));
        values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String table = uri.getPathSegments().get(1);
        for (ContentValues row : rows) {
            boolean inTable = table.equals("file") || table.equals(row.getAsString("table"));
            if (inTable && (args == null || args.length == 0
                    || Arrays.asList(args).contains(row.getAsString(MediaStore.MediaColumns.MIME_TYPE))
                    || Arrays.asList(args).contains(row.getAsString(MediaStore.MediaColumns.DATA)))) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                new Intent(method).putExtras(extras), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
