/*
 * Lets animator listeners extend one class and skip the callbacks they do not use. Every method
 * here is empty, so an override need not call super.
 */
package app.progress.indicator;

import android.animation.Animator;

/**
 * AnimatorListener whose callbacks do nothing; subclasses override only the ones they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
