/*
 * Linear interpolation between two Double values for a ValueAnimator.
 */
package app.progress.indicator;

import android.animation.TypeEvaluator;

import com.fennozo.clean.widget.circularprogressindicator.CircularProgressIndicator;

public class DoubleEvaluator implements TypeEvaluator {

    public final CircularProgressIndicator indicator;

    public DoubleEvaluator(CircularProgressIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        final double start = (Double) startValue;
        // Both values must be Doubles. For example, from 0.0 to 100.0 at fraction 0.25 gives 0 +
        // 0.25 × 100 = 25.0.
        return (start + (fraction * ((Double) endValue - start)));
    }
}
