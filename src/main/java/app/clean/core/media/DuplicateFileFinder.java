/*
 * Finds byte-identical images and videos and shows them on the duplicate-files screen. load calls
 * readMedia for the image table and then for the video table, which fills size buckets and the
 * static fileList. It then hashes each bucket of two or more files with hashFile and emits one
 * DuplicateGroup per hash shared by at least two files. deliver later takes that emitted list and
 * fills the screen's adapter and views. readMedia only ever adds to the static fileList, so it
 * keeps growing across loads unless it is emptied elsewhere.
 */
package app.clean.core.media;

import app.storage.ui.DeepFileInertCallback;
import app.ui.duplicate.model.DuplicateGroup;
import app.ui.duplicate.model.DuplicateItem;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.fennozo.clean.screen.strorage.DeepFileActivityInert;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import org.litepal.LitePalApplication;

/**
 * Duplicate-file finder of the duplicate-files screen. It reads the images and videos of the
 * media store, groups them by size and then by content hash, and emits every group holding two or
 * more identical files.
 */
public class DuplicateFileFinder {

    /** Type value of an image item (thumbnail, deleted through the Images table). */
    public static final int TYPE_IMAGE = 0;
    /** Type value of a video item (thumbnail with play mark, deleted through the Video table). */
    public static final int TYPE_VIDEO = 2;

    /**
     * Shared loader, created by DeepFileActivityInert when the screen opens and cleared when it
     * closes.
     */
    public static DuplicateFileFinder instance;

    /**
     * Every media file read by the last scan. The screen empties it before each load.
     */
    public static ArrayList<File> fileList = new ArrayList<>();

    /** The running scan, disposed by the screen in onDestroy. */
    public Disposable disposable;

    /**
     * Scans the media store and emits the duplicate groups, largest files first. Runs on the
     * calling (background) thread; a disposed emitter stops the hashing early.
     */
    public void load(SingleEmitter<ArrayList> emitter) {
        // The context comes from LitePalApplication, so the scan needs no reference to the screen.
        Context context = LitePalApplication.getContext();
        // Files of the same length are the only possible duplicates, so they are bucketed first
        // and only buckets of two or more are hashed.
        Map<Long, List<DuplicateItem>> bySize = new LinkedHashMap<>();
        readMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TYPE_IMAGE, bySize);
        // Images and videos share the size buckets, so an image and a video with the same bytes
        // end up in one group.
        readMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TYPE_VIDEO, bySize);

        ArrayList<DuplicateGroup> groups = new ArrayList<>();
        List<Long> sizes = new ArrayList<>(bySize.keySet());
        // Buckets are visited largest first, for example lengths 5,000,000, then 2,048, then 900,
        // and the groups are emitted in that order.
        Collections.sort(sizes, Collections.reverseOrder());
        for (Long size : sizes) {
            // Disposal is checked once per bucket, so a bucket already being hashed finishes, and
            // onSuccess is never called after disposal.
            if (emitter.isDisposed()) {
                return;
            }
            List<DuplicateItem> sameSize = bySize.get(size);
            // A file alone in its size bucket is never opened, which limits hashing to the files
            // that can match.
            if (sameSize == null || sameSize.size() < 2) {
                continue;
            }
            // Insertion order keeps each group's copies in media-store order, with images before
            // videos.
            Map<String, ArrayList<DuplicateItem>> byHash = new LinkedHashMap<>();
            for (DuplicateItem item : sameSize) {
                String hash = hashFile(item.file);
                // A file that cannot be read is never reported as a duplicate.
                if (hash == null) {
                    continue;
                }
                ArrayList<DuplicateItem> same = byHash.get(hash);
                if (same == null) {
                    same = new ArrayList<>();
                    byHash.put(hash, same);
                }
                same.add(item);
            }
            for (ArrayList<DuplicateItem> same : byHash.values()) {
                if (same.size() < 2) {
                    continue;
                }
                // The first copy is kept: it starts unchecked, every other copy starts checked.
                for (int i = 0; i < same.size(); i++) {
                    // For three copies, the flags become false, true, true.
                    same.get(i).isChecked = i > 0;
                }
                DuplicateGroup group = new DuplicateGroup();
                // The group is titled with the kept copy's file name.
                group.titleGroup = same.get(0).file.getName();
                group.listDuplicate = same;
                groups.add(group);
            }
        }
        // An empty list is emitted when no duplicates are found.
        emitter.onSuccess(groups);
    }

    /**
     * Adds each existing, non-empty file of one media table to fileList and to its size bucket.
     * A failing query adds nothing.
     */
    public final void readMedia(Context context, Uri table, int type, Map<Long, List<DuplicateItem>> bySize) {
        // Only the DATA path is read from each row; sizes come from the disk below.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(table, projection, null, null, null);
            if (cursor == null) {
                return;
            }
            // A missing DATA column throws here and is caught below, so that table contributes
            // nothing.
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                // The length on disk is used rather than the SIZE column, which can be stale.
                long length = file.length();
                // Empty files are left out; otherwise all of them would fall into one bucket with
                // the same hash and be reported as duplicates of each other.
                if (!file.isFile() || length <= 0) {
                    continue;
                }
                // Every readable file is recorded, not only the duplicates.
                fileList.add(file);
                DuplicateItem item = new DuplicateItem();
                item.file = file;
                item.typeFile = type;
                List<DuplicateItem> bucket = bySize.get(length);
                if (bucket == null) {
                    bucket = new ArrayList<>();
                    bySize.put(length, bucket);
                }
                bucket.add(item);
            }
        } catch (Exception e) {
            // An error part-way through keeps the rows already added.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * MD5 of the whole file as hex, or null when it cannot be read.
     */
    public static String hashFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading in 64 KB chunks keeps memory use fixed, whatever the file size.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte gives two lowercase hex digits, so MD5's 16 bytes make a 32-character
                // string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, from opening the file to reading it, makes the file count as
            // unreadable.
            return null;
        }
    }

    /**
     * Shows the scan result on the screen the callback belongs to: fills the section list, hides
     * the scan animation, and shows either the empty view or the clean button with the checked
     * total. Does nothing once the screen is closing.
     */
    public static void deliver(Callback callback, ArrayList result) {
        // Callbacks of any other kind are ignored.
        if (!(callback instanceof DeepFileInertCallback)) {
            return;
        }
        DeepFileActivityInert activity = ((DeepFileInertCallback) callback).inert;
        if (activity == null || activity.isFinishing() || activity.adapter == null) {
            return;
        }
        // Clearing first makes a repeated delivery replace the list instead of appending to it.
        activity.adapter.sections.clear();
        if (result != null) {
            for (Object group : result) {
                // The list is raw, so elements that are not a DuplicateGroup are skipped.
                if (group instanceof DuplicateGroup) {
                    activity.adapter.sections.add((DuplicateGroup) group);
                }
            }
        }
        activity.adapter.notifyDataSetChanged();

        if (activity.scan_view != null) {
            activity.scan_view.setVisibility(View.GONE);
            if (activity.scan_view.ll_anmation != null) {
                activity.scan_view.ll_anmation.cancelAnimation();
            }
        }
        // For example, an empty result shows null_view and hides listView and tv_clean; a
        // non-empty result does the reverse.
        boolean empty = activity.adapter.sections.isEmpty();
        if (activity.null_view != null) {
            activity.null_view.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (activity.listView != null) {
            activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (activity.tv_clean != null) {
            activity.tv_clean.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (!empty) {
            // The checked total is only worked out when there is at least one group.
            DeepFileActivityInert.loadTotalSize(activity);
        }
    }

    /**
     * Receiver of a scan result, passed to deliver. It declares no members: deliver reads the
     * screen from the concrete holder (DeepFileInertCallback).
     */
    public interface Callback {
    }

    /**
     * The name under which DeepFileInertCallback declares itself; it is a Callback.
     */
    public interface EventHandler extends Callback {
    }
}
