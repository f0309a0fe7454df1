package app.clean.notify.timing;

import app.clean.notify.model.CancelResetListener;
import app.storage.ui.DeepFileInertHolder;

import android.view.View;

import com.fennozo.clean.adapter.ItemRecyclerViewAdapter;
import com.fennozo.clean.screen.strorage.DeepFileActivityInert;

/**
 * Copies a checkbox state into one item, then asks the activity behind the adapter's listener to
 * refresh its selection.
 */
public class DeepFileClickListener implements View.OnClickListener {
    
    public final ItemRecyclerViewAdapter adapter;
    public final ItemRecyclerViewAdapter.ItemViewHolder holder;
    public final CancelResetListener item;

    public DeepFileClickListener(ItemRecyclerViewAdapter adapter, ItemRecyclerViewAdapter.ItemViewHolder holder,
            CancelResetListener item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The state is read, not flipped, so the item matches whatever the checkbox shows when the
        // click arrives.
        if (holder.checkBox.isChecked()) {
            item.checked = true;
        } else {
            item.checked = false;
        }
        // With no listener only the item changes. Any listener other than a DeepFileInertHolder
        // makes the cast throw.
        if (adapter.selectionListener != null) {
            DeepFileActivityInert.updateSelection(((DeepFileInertHolder) adapter.selectionListener).activity);
        }
    }
}
