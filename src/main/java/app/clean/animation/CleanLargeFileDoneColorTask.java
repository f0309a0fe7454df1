/*
 * Runnable that, when run, starts a color animation on a CleanLrageFileDoneView's llMain, going
 * from the color_FF7D22 resource to color_0891FF.
 */
package app.clean.animation;

import app.ads.core.util.AdUtils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.CleanLrageFileDoneView;

public class CleanLargeFileDoneColorTask implements Runnable {
    public final CleanLrageFileDoneView view;

    public CleanLargeFileDoneColorTask(CleanLrageFileDoneView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Both colors are resolved from the view's resources on each run, and the duration passed
        // is 1500.
        AdUtils.startColorAnimation(view.getResources().getColor(R.color.color_FF7D22), view.getResources().getColor(R.color.color_0891FF), 1500L, view.llMain);
    }
}
