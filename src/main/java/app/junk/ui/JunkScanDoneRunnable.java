/*
 * Updates the junk screen's header once the scan is done. It first restores the activity's outside
 * flags, then acts only when the clean manager reports a finished, recent scan: it hides the
 * scanning animation and switches the top background.
 */
package app.junk.ui;

import android.view.View;

import app.clean.task.CleanJunkManager;

import com.fennozo.clean.R;
import com.fennozo.clean.adapter.ActionHeadAdapter;
import com.fennozo.clean.cleanjunk.CleanJunkState;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.widget.JunkHeadView;

public class JunkScanDoneRunnable implements Runnable {

    public final JunkFileActivity activity;

    public JunkScanDoneRunnable(JunkFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Flags are restored before the checks so that they come back even when a check below
        // returns early.
        JunkFileActivity.restoreOutsideFlags(activity);
        if (CleanJunkManager.getInstance().state != CleanJunkState.SCAN_FINISHED) {
            return;
        }
        // A scan that is finished but not recent leaves the header as it is.
        if (!CleanJunkManager.getInstance().isRecentlyScanned()) {
            return;
        }
        ActionHeadAdapter headAdapter = activity.headAdapter;
        // The adapter and the header view may be null, and each is checked so that the background
        // change still runs.
        if (headAdapter != null) {
            JunkHeadView junkHeadView = headAdapter.junkHeadView;
            if (junkHeadView != null) {
                junkHeadView.ll_anmation_scanjunk.setVisibility(View.INVISIBLE);
            }
        }
        activity.layout_padding.setBackgroundResource(R.mipmap.red_topbg2);
    }
}
