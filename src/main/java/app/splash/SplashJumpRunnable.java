/*
 * Runnable that starts the splash animation tagged for the jump to the main screen and raises
 * rocket speed to 15. It does nothing once an ad has been shown or the activity is finishing.
 */
package app.splash;

import com.fennozo.clean.screen.splash.SplashActivity;

public class SplashJumpRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashJumpRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (!this.activity.adShown && !this.activity.isFinishing()) {
            this.activity.animateSplashThen("jump_To_MainActivity");
            if (this.activity.splash_rockets != null) {
                this.activity.splash_rockets.setSpeed(15.0f);
            }
        }
    }
}
