/*
 * Covers the large file screen and the loader behind it. The first test registers a 12 MB photo
 * and a 12 MB PDF and waits for the scan. It switches the menu filter to the documents and back to
 * images, selects all and presses Clean. The system delete request must name the photo's media
 * Uri, and allowing it must lead to the result screen. The second test calls MediaFileLoader
 * directly and checks the header-first order of images sorted by name.
 */
package com.fennozo.clean.screen.lragefile;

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

import com.fennozo.clean.Host;
import com.fennozo.clean.MediaStoreHost;
import com.fennozo.clean.R;
import com.fennozo.clean.model.PhoneFile;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.media.scan.MediaFileLoader;
import app.util.common.text.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class LargeFilesTest {

    @Test
    public void largeFileFoundFilteredAndDeletedThenResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringUtils.putBoolean(app, "agree_privacy", true);
        // Both storage permissions are granted through the application shadow before the screen
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 12 MB photo and a 12 MB PDF, known to the media store, as on a device.
        MediaStoreHost media = MediaStoreHost.install();
        media.add("DCIM/big.jpg", 12 * 1024 * 1024, "image/jpeg", 1);
        media.add("Documents/big.pdf", 12 * 1024 * 1024, "application/pdf", 6);
        // The expected Uri takes the photo, which is added first, to have media id 1 in the images
        // collection.
        Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);

        LrageFileActivity screen = Host.start(LrageFileActivity.class, new Intent(app, LrageFileActivity.class));
        // Waits at most 50 rounds of 100 ms while scan_view is still visible.
        for (int i = 0; i < 50 && screen.scan_view.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        // Images come with a month header row; the PDF is among the documents ("Others").
        assertEquals(3, screen.adapter.getItemCount());
        // The three items are one header, the photo and the PDF. Choosing Others from the popup
        // must close the popup and leave only big.pdf.
        screen.tv_menu.performClick();
        screen.tv_menu.popupWindow.getContentView().findViewById(R.id.tv_others).performClick();
        assertFalse(screen.tv_menu.popupWindow.isShowing());
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("big.pdf", screen.adapter.files.get(0).fileName);
        screen.tv_menu.performClick();
        screen.tv_menu.popupWindow.getContentView().findViewById(R.id.tv_images).performClick();
        // Back on images, only the photo and its header remain, so select all covers 12 × 1024 ×
        // 1024 bytes, shown as "Clean 12 MB".
        Host.idleFor(100);

        // Select all, then Clean: the system's delete request names the photo's media Uri.
        screen.cb_select_all.performClick();
        for (int i = 0; i < 50 && !screen.bt_clean.getText().toString().equals("Clean 12 MB"); i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertEquals("Clean 12 MB", screen.bt_clean.getText().toString());
        screen.bt_clean.performClick();
        // The screen asks for deletion through an IntentSender under request code 1670. send()
        // fires it, and the activity it starts carries the Uris in EXTRA_CLIP_DATA; there is one,
        // since only images were in view.
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        assertEquals(1670, request.requestCode);
        request.send();
        ClipData uris = shadowOf(app).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_CLIP_DATA);
        assertEquals(1, uris.getItemCount());
        assertEquals(photo, uris.getItemAt(0).getUri());

        // The user allows it: the done animation runs, no interstitial is ready, the result opens.
        shadowOf(screen).callOnActivityResult(1670, Activity.RESULT_OK, null);
        // Ten seconds of idling cover the done animation before the result screen is started.
        Host.idleFor(10000);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Config.FUNCTION.LARGE_FILE.id, result.getIntExtra("data open result screen", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void imagesSortedByNameKeepTheirDayHeaderFirst() throws Exception {
        // No consent or permissions are set here, because the loader is used without any screen.
        MediaStoreHost media = MediaStoreHost.install();
        media.add("Download/b.jpg", 1000, "image/jpeg", 1);
        media.add("Download/a.jpg", 1000, "image/jpeg", 1);
        List<PhoneFile> listed = new ArrayList<>();
        // The downloaded images (filter 1) by name, A to Z (order 5).
        MediaFileLoader.getInstance().loadFiles(1, "image", listed::addAll, 5);
        assertEquals(3, listed.size());
        // The header stays at index 0 and the files follow by name, a.jpg before b.jpg, even
        // though b.jpg was added first.
        assertTrue(listed.get(0).isTitle);
        assertEquals("a.jpg", listed.get(1).fileName);
        assertEquals("b.jpg", listed.get(2).fileName);
    }
}
