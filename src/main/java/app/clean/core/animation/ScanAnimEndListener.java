/*
 * Bridges an Animator's end event to the owner's onStop, and keeps the watched scan view stored
 * next to it.
 */
package app.clean.core.animation;

import app.ads.applovin.main.lifecycle.Stoppable;

import android.animation.Animator;

import app.progress.indicator.SimpleAnimatorListener;
import android.view.View;

/**
 * End listener of a screen's scan animation: when the animation ends (Android also calls this
 * after a cancel) it stops the owner, which hides the scan view or moves the screen on.
 */
public class ScanAnimEndListener extends SimpleAnimatorListener {

    /** The scan view whose animation this listens to. */
    public final View view;
    public final Stoppable owner;

    public ScanAnimEndListener(View view, Stoppable owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no owner, the animation simply ends and nothing else happens.
        if (owner != null) {
            owner.onStop();
        }
    }
}
