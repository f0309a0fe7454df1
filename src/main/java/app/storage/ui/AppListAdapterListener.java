/*
 * Holds the app-list activity as the callback the app list adapter reports to, and overrides none
 * of the callback's methods.
 */
package app.storage.ui;

import com.fennozo.clean.adapter.AreAppListAdapter;
import com.fennozo.clean.screen.strorage.AppListActivity;

public class AppListAdapterListener implements AreAppListAdapter.AdapterCallback {

    public final AppListActivity activity;

    public AppListAdapterListener(AppListActivity activity) {
        this.activity = activity;
    }
}
