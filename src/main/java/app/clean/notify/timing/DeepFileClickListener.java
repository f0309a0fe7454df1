/*
 * Click handler for one file row: it copies the row checkbox's current state into the item, then
 * has the screen recompute its total size.
 */
package app.clean.notify.timing;

import app.ui.duplicate.model.DuplicateItem;
import app.storage.ui.DeepFileInertHolder;

import android.view.View;

import com.fennozo.clean.adapter.ItemRecyclerViewAdapter;
import com.fennozo.clean.screen.strorage.DeepFileActivityInert;

public class DeepFileClickListener implements View.OnClickListener {
    
    public final ItemRecyclerViewAdapter adapter;
    public final ItemRecyclerViewAdapter.ItemViewHolder holder;
    public final DuplicateItem item;

    public DeepFileClickListener(ItemRecyclerViewAdapter adapter, ItemRecyclerViewAdapter.ItemViewHolder holder,
            DuplicateItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Copies the state the checkbox shows when the click arrives. For example, a checked box
        // sets isChecked to true.
        if (holder.checked.isChecked()) {
            item.isChecked = true;
        } else {
            item.isChecked = false;
        }
        // The selection listener must be a DeepFileInertHolder. Its inert screen is passed to the
        // static loadTotalSize so the total reflects the change.
        if (adapter.selectionListener != null) {
            DeepFileActivityInert.loadTotalSize(((DeepFileInertHolder) adapter.selectionListener).inert);
        }
    }
}
