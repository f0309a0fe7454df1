/*
 * Hides the app-detail scan view when the stop callback fires.
 */
package app.storage.ui;

import app.ads.applovin.main.lifecycle.Stoppable;

import android.view.View;
import android.widget.RelativeLayout;

import com.fennozo.clean.screen.strorage.AppDetailActivity;

public class AppDetailStopListener implements Stoppable {

    public final AppDetailActivity activity;

    public AppDetailStopListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        // The scan view may be null, so it is checked first. GONE also removes the view from the
        // layout instead of only hiding it.
        RelativeLayout scanView = activity.scan_view;
        if (scanView != null) {
            scanView.setVisibility(View.GONE);
        }
    }
}
