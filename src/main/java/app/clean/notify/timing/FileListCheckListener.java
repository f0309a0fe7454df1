/*
 * Click handler that flips the row's header checkbox itself, stores the new state on the file at
 * the captured position and notifies the selection callback.
 */
package app.clean.notify.timing;

import android.view.View;
import android.widget.CheckBox;

import com.fennozo.clean.adapter.LrageFileListAdapter;

public class FileListCheckListener implements View.OnClickListener {
    
    public final LrageFileListAdapter adapter;
    public final LrageFileListAdapter.MyViewHolder holder;
    /**
     * This index is fixed when the listener is built, so it must still point to the same entry of
     * adapter.files when the click arrives.
     */
    public final int position;

    public FileListCheckListener(LrageFileListAdapter adapter, LrageFileListAdapter.MyViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CheckBox ckHeader = holder.ckHeader;
        ckHeader.setChecked(!ckHeader.isChecked());
        // Reads the state after the toggle. An unchecked box becomes checked, so isClick is set to
        // true.
        adapter.files.get(position).isClick = holder.ckHeader.isChecked();
        if (adapter.selectionCallback != null) {
            adapter.selectionCallback.onItemSelected();
        }
    }
}
