/*
 * Click handler for one app-list row: when the adapter has a callback, it reaches the list
 * activity through that callback, sets the activity's pendingDetailOpen flag and then opens the
 * detail screen for the row's package.
 */
package app.clean.notify.timing;

import app.ui.duplicate.model.AppInfo;
import app.storage.ui.AppListAdapterListener;

import android.view.View;

import com.fennozo.clean.adapter.AreAppListAdapter;
import com.fennozo.clean.screen.strorage.AppDetailActivity;
import com.fennozo.clean.screen.strorage.AppListActivity;

public class AppListClickListener implements View.OnClickListener {
    
    public final AreAppListAdapter adapter;
    public final AppInfo app;

    public AppListClickListener(AreAppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            // The callback must be an AppListAdapterListener here, or the cast throws
            // ClassCastException.
            AppListActivity activity = ((AppListAdapterListener) adapter.callback).activity;
            activity.pendingDetailOpen = true;
            AppDetailActivity.launch(activity, app.packageInfo);
        }
    }
}
