/*
 * Animator listener that sets the splash rocket speed on each frame from the time elapsed since
 * the activity's startTime. It does nothing when no rocket view exists.
 */
package app.splash;

import android.animation.ValueAnimator;

import com.fennozo.clean.screen.splash.SplashActivity;

public class SplashRocketsListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashActivity activity;

    public SplashRocketsListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.activity.splash_rockets != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - this.activity.startTime;
            // Slow down between 4 and 8 seconds after start, then speed up a little.
            if (elapsed >= 8000 || elapsed <= 4000) {
                if (currentTimeMillis - this.activity.startTime > 8000) {
                    this.activity.splash_rockets.setSpeed(0.3f);
                }
                return;
            }
            this.activity.splash_rockets.setSpeed(0.1f);
        }
    }
}
