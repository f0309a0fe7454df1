/*
 * Click listener that opens a duplicate item's file through MediaFileLoader, setting
 * CleanMasterApp.skipNextStart around the open.
 */
package app.clean.notify.timing;

import app.media.scan.MediaFileLoader;
import app.ui.duplicate.model.DuplicateItem;

import android.view.View;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.adapter.ItemRecyclerViewAdapter;

public class OpenFileClickListener implements View.OnClickListener {
    public final DuplicateItem item;

    /**
     * The adapter argument is not stored; only the item is kept for the click.
     */
    public OpenFileClickListener(ItemRecyclerViewAdapter adapter, DuplicateItem item) {

        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag is set before openFile and cleared again if opening throws. Any exception
            // is swallowed, so a failed open has no visible effect.
            CleanMasterApp.skipNextStart = true;
            MediaFileLoader.openFile(v.getContext(), item.file);
        } catch (Exception ex) {
            CleanMasterApp.skipNextStart = false;
        }

    }
}
