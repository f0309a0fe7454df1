/*
 * Opens the app list's sort menu when the view this listener is bound to is clicked.
 */
package app.storage.ui;

import android.view.Gravity;
import android.view.View;

import com.fennozo.clean.screen.strorage.AppListActivity;
import com.fennozo.clean.widget.SortMenuView;

public class SortMenuClickListener implements View.OnClickListener {

    public final AppListActivity activity;

    public SortMenuClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null menu makes the click do nothing. Otherwise the menu is anchored to the window's
        // decor view at the bottom, with no offset.
        SortMenuView sortMenu = activity.sortMenu;
        if (sortMenu != null) {
            sortMenu.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
