/*
 * Declares an empty class with no fields or methods.
 */
package app.clean.notify.timing;

import app.storage.ui.AppListAdapterListener;
import app.ui.duplicate.model.AppInfo;

import android.view.View;

import com.fennozo.clean.adapter.AreAppListAdapter;
import com.fennozo.clean.screen.strorage.AppListActivity;

public class ClearButtonClickListener implements View.OnClickListener {

    public final AreAppListAdapter adapter;
    public final AppInfo popupHolder;
    
    public ClearButtonClickListener(AreAppListAdapter adapter, AppInfo appInfo) {
        this.adapter = adapter;
        popupHolder = appInfo;
    }

    @Override
    public void onClick(View view) {
        AppInfo appInfo = popupHolder;
        // With no app or no callback set, the click does nothing.
        if (appInfo != null) {
            AreAppListAdapter.AdapterCallback listener = adapter.callback;
            if (listener != null) {
                // The cast expects the callback to be an AppListAdapterListener; any other
                // callback type throws ClassCastException here.
                AppListActivity activity = ((AppListAdapterListener) listener).activity;
                activity.selectedApp = appInfo;

                activity.popupWindow.showAsDropDown(view);
            }
        }
    }
}
