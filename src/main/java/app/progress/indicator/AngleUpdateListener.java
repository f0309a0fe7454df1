/*
 * Animates a CircularProgressIndicator's sweep angle: each animator frame copies the "angle"
 * property into the view and redraws it.
 */
package app.progress.indicator;

import android.animation.ValueAnimator;

import com.fennozo.clean.widget.circularprogressindicator.CircularProgressIndicator;

public class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressIndicator indicator;

    public AngleUpdateListener(CircularProgressIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must define an "angle" property holding Integer values; otherwise this cast
        // throws.
        indicator.sweepAngle = (Integer) animation.getAnimatedValue("angle");
        indicator.invalidate();
    }
}
