/*
 * When the progress animation is cancelled, jumps straight to the target angle, redraws, and
 * clears the indicator's progressAnimator reference.
 */
package app.progress.indicator;

import android.animation.Animator;

import com.fennozo.clean.widget.circularprogressindicator.CircularProgressIndicator;

public class CancelResetListener extends SimpleAnimatorListener {

    public final CircularProgressIndicator indicator;
    public final double finalAngle;

    public CancelResetListener(CircularProgressIndicator indicator, double finalAngle) {
        this.indicator = indicator;
        this.finalAngle = finalAngle;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The cast truncates toward zero, so 89.9 becomes 89.
        indicator.sweepAngle = (int) finalAngle;
        indicator.invalidate();
        indicator.progressAnimator = null;
    }
}
