/*
 * Copies each animation frame's value onto one view's background, so an animator such as one built
 * with ofArgb fades that view between colors.
 */
package app.media.scan;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Expects an animator producing boxed int colors; any other value type fails the cast.
 */
public final class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Runs on every frame, and the value is applied as a packed ARGB color.
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
    }
    private final View view;
    public BackgroundColorUpdateListener(View view) {
        this.view = view;
    }
}
