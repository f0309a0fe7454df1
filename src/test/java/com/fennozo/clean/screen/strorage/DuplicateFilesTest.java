/*
 * Tests duplicate-file cleaning. The first test puts three 4096-byte images into the media store
 * set up by MediaStoreHost.install: two with the same bytes and one of equal size but other bytes.
 * It then waits for the deep-file screen to find one group of two and drives Clean through the
 * system delete request, the OK result, the clean animation and the result screen. The second test
 * binds one row of ItemRecyclerViewAdapter first to a video and then to a photo to check that the
 * play icon does not carry over.
 */
package com.fennozo.clean.screen.strorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.Host;
import com.fennozo.clean.MediaStoreHost;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.ItemRecyclerViewAdapter;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.duplicate.model.DuplicateItem;
import app.util.common.text.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesTest {

    @Test
    public void duplicateFoundAndExtraCopyDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringUtils.putBoolean(app, "agree_privacy", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two identical photos and a third of the same size but other bytes, in the media store.
        MediaStoreHost media = MediaStoreHost.install();
        // The third image has the same size but different bytes, so it can be told apart only by
        // its content, not by its size.
        media.add("DCIM/a.jpg", bytes(1), "image/jpeg", 1);
        media.add("Download/a copy.jpg", bytes(1), "image/jpeg", 1);
        media.add("Pictures/b.jpg", bytes(2), "image/jpeg", 1);
        // The test expects the second added item to get id 2, making this the URI of "Download/a
        // copy.jpg".
        Uri copy = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);

        DeepFileActivityInert screen = Host.start(DeepFileActivityInert.class, new Intent(app, DeepFileActivityInert.class));
        // Polls for up to about five seconds until the label reaches "Clean 4 KB": one checked
        // copy of 4096 bytes is 4 KB.
        for (int i = 0; i < 50 && !screen.tv_clean.getText().toString().equals("Clean 4 KB"); i++) {
            Thread.sleep(100);
            Host.idle();
        }
        // One group of two: the first copy is kept, the other is checked; its size is on Clean.
        assertEquals(View.GONE, screen.scan_view.getVisibility());
        assertEquals(1, screen.adapter.getItemCount());
        // Each group row holds its own RecyclerView of the group's files.
        RecyclerView items = screen.listView.getChildAt(0).findViewById(R.id.item_recycler_view);
        assertEquals(2, items.getChildCount());
        // The first file of the group is left unchecked, so it is kept; the second is checked, so
        // it is cleaned.
        assertFalse(((CheckBox) items.getChildAt(0).findViewById(R.id.checked)).isChecked());
        assertTrue(((CheckBox) items.getChildAt(1).findViewById(R.id.checked)).isChecked());
        assertEquals("Clean 4 KB", screen.tv_clean.getText().toString());

        // Clean asks the system to delete the checked copy only.
        screen.tv_clean.performClick();
        // Clean issues an IntentSender request, so the test waits until one has been recorded.
        for (int i = 0; i < 50 && shadowOf(screen).getLastIntentSenderRequest() == null; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        assertEquals(1670, request.requestCode);
        // Sending starts the request's intent; its ClipData extra lists the URIs to delete, and
        // only the checked copy should be there.
        request.send();
        ClipData uris = shadowOf(app).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_CLIP_DATA);
        assertEquals(1, uris.getItemCount());
        assertEquals(copy, uris.getItemAt(0).getUri());

        // The user allows it: the clean animation counts the freed size, no interstitial is ready,
        // the result screen shows the freed size.
        shadowOf(screen).callOnActivityResult(1670, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, screen.clean_view.getVisibility());
        assertTrue(screen.cleaning);
        // Advances 10 s so the clean animation can finish and start the result screen.
        Host.idleFor(10000);
        assertFalse(screen.cleaning);
        // The animation shows only the number; the unit is not part of this text.
        assertEquals("4", screen.clean_view.tvJunkSize.getText().toString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The result screen is told which function ran through this int extra; -1 marks a missing
        // extra.
        assertEquals(Config.FUNCTION.DUPLICATE_FILES.id, next.getIntExtra("data open result screen", -1));
        assertTrue(screen.isFinishing());
        // The result screen shows the number and the unit in separate views.
        ResultAcitvity result = (ResultAcitvity) Host.start(next);
        assertEquals("4", result.tv_num_appskill.getText().toString());
        assertEquals("KB", result.tvType.getText().toString());
    }

    @Test
    public void rowThatShowedAVideoShowsAPhotoWithoutThePlayIcon() {
        Activity host = Robolectric.setupActivity(Activity.class);
        DuplicateItem video = new DuplicateItem();
        video.file = new File("/sdcard/Movies/a.mp4");
        video.typeFile = 2;
        DuplicateItem photo = new DuplicateItem();
        photo.file = new File("/sdcard/DCIM/a.jpg");
        photo.typeFile = 0;
        ItemRecyclerViewAdapter adapter = new ItemRecyclerViewAdapter(host, new ArrayList<>(Arrays.asList(video, photo)));
        // View type 0 is passed; the FrameLayout only serves as the parent for inflation.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.play).getVisibility());
        // Scrolling on, the list binds the same row to the photo.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.play).getVisibility());
    }

    private static byte[] bytes(int content) {
        // Always 4096 bytes, filled with one value, so equal arguments give equal content and
        // different ones give same-sized but different content.
        byte[] bytes = new byte[4096];
        Arrays.fill(bytes, (byte) content);
        return bytes;
    }
}
