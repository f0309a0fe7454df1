/*
 * Applies a choice made in the sort menu to the app list.
 */
package app.storage.ui;

import com.fennozo.clean.screen.strorage.AppListActivity;
import com.fennozo.clean.widget.SortMenuView;

public class AppListSortListener implements SortMenuView.OnSortListener {

    public final AppListActivity activity;

    public AppListSortListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setSortType(int type) {
        // The type is stored before the reload so that the list is rebuilt with the new order
        // already set on the activity.
        activity.sortOrder = type;
        activity.loadAppList();
    }
}
