/*
 * Holds the deep-file screen as the selection listener the item adapter reports to, and overrides
 * none of the listener's methods.
 */
package app.storage.ui;

import com.fennozo.clean.adapter.ItemRecyclerViewAdapter;
import com.fennozo.clean.screen.strorage.DeepFileActivityInert;

public class DeepFileInertHolder implements ItemRecyclerViewAdapter.SelectionListener {

    public final DeepFileActivityInert inert;

    public DeepFileInertHolder(DeepFileActivityInert inert) {
        this.inert = inert;
    }
}
