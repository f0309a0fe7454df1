package app.clean.notify.timing;

import app.clean.notify.model.ScanFinishedConsumer;
import app.storage.ui.AppListAdapterListener;

import android.view.View;

import com.fennozo.clean.adapter.AreAppListAdapter;
import com.fennozo.clean.screen.strorage.AppDetailActivity;
import com.fennozo.clean.screen.strorage.AppListActivity;

public class AppListClickListener implements View.OnClickListener {
    
    public final AreAppListAdapter adapter;
    public final ScanFinishedConsumer holder;

    public AppListClickListener(AreAppListAdapter adapter, ScanFinishedConsumer holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Nothing opens without a listener. A listener that is not an AppListAdapterListener makes
        // this cast throw.
        if (adapter.listener != null) {
            AppListActivity activity = ((AppListAdapterListener) adapter.listener).activity;
            // The flag is set before the detail screen starts, so it is already true when that
            // screen opens.
            activity.openedDetail = true;
            AppDetailActivity.start(activity, holder.packageInfo);
        }
    }
}
