/*
 * Forwards the end of a JunkHeadView scan animation to that view's scanCallBack, which is read
 * when the animation ends rather than when the listener is built.
 */
package app.clean.core.listener;

import android.animation.Animator;

import app.progress.indicator.SimpleAnimatorListener;

import com.fennozo.clean.widget.JunkHeadView;

/**
 * End listener of the junk header's scanning animation: tells the header's scan callback that
 * the scan animation is over (the same role ActionHeadView's own listener has).
 */
public class ScanAnimationListener extends SimpleAnimatorListener {

    /**
     * The header whose scanCallBack is checked on every animation end.
     */
    public final JunkHeadView view;

    public ScanAnimationListener(JunkHeadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is set after construction, so the animation may end before one exists.
        if (view.scanCallBack != null) {
            view.scanCallBack.onScan();
        }
    }
}
