package app.ads.inert;

import com.fennozo.clean.screen.BaseInertAdActivity;

/**
 * Defers dispatchBackPress on the captured activity, passing the finish flag fixed at construction.
 */
public class DelayedAdRunnable implements Runnable {

    public final BaseInertAdActivity activity;
    public final boolean forceFinish;

    public DelayedAdRunnable(BaseInertAdActivity activity, boolean forceFinish) {
        this.activity    = activity;
        this.forceFinish = forceFinish;
    }

    @Override
    public void run() {
        BaseInertAdActivity.dispatchBackPress(activity, forceFinish);
    }
}
