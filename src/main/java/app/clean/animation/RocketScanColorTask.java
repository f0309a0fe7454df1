/*
 * Runnable that starts a color animation on a RocketScanView's llMain, going from the color_FF7D22
 * resource to color_00D8B0 with a duration of 1000.
 */
package app.clean.animation;

import app.ads.core.util.AdUtils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.RocketScanView;

public class RocketScanColorTask implements Runnable {
    public final RocketScanView view;

    public RocketScanColorTask(RocketScanView view) {
        this.view = view;
    }

    @Override
    public void run() {
        AdUtils.startColorAnimation(view.getResources().getColor(R.color.color_FF7D22), view.getResources().getColor(R.color.color_00D8B0), 1000L, view.llMain);
    }
}
