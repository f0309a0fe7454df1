/*
 * When a RotateLoading animation ends, clears the view's animating flag, asks for a redraw, then
 * scales the view in from zero to full size on both axes at once.
 */
package app.clean.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.fennozo.clean.widget.RotateLoading;

public class RotateLoadingAnimListener implements Animator.AnimatorListener {
    public final RotateLoading view;

    public RotateLoadingAnimListener(RotateLoading view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared before invalidate(), so the redraw requested next sees animating as
        // false.
        view.animating = false;
        view.invalidate();
        if (view == null) {
            throw null;
        } else {
            // Both axes go from 0 to 1, so the view grows from nothing back to full size; each
            // animator gets a 300 ms duration and a linear interpolator, giving a steady rate.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 1.0F});
            scaleX.setDuration(300L);
            scaleX.setInterpolator(new LinearInterpolator());
            scaleY.setDuration(300L);
            scaleY.setInterpolator(new LinearInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            // playTogether starts scaleX and scaleY at the same moment, so the view grows evenly
            // rather than stretching along one axis first.
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
