/*
 * Test helpers for the main looper and for starting activities as visible, plus two shadows that
 * fill gaps in Robolectric's graphics and wallpaper support. start builds an activity through
 * setup, marks its window visible and drains the main looper. idle and idleFor drain or advance
 * that looper, and the tests call them after every broadcast or tap.
 */
package com.fennozo.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Interpolator;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.airbnb.lottie.LottieTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

/**
 * The host's part that Robolectric leaves out: an activity that it starts is shown, as the
 * system's window manager would tell its window, so that Lottie animations play.
 */
public final class Host {

    static {
        // Lottie reads its animations on its own thread; read at once, they play on the test's clock.
        LottieTask.EXECUTOR = Runnable::run;
    }

    private Host() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Marks the app's window visible on its view root, as the window manager would once the
        // activity is shown.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        return activity;
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class is loaded and must be an Activity
        // subclass, or asSubclass throws ClassCastException.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static void idle() {
        // Runs every task due now on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, as time passes on a device. */
    public static void idleFor(long millis) {
        // Delayed tasks run as the advancing clock reaches their times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Registered in robolectric.properties. On a device a list's scroll bars fade out;
     * Robolectric's legacy graphics leave the interpolator's native half out, so the fade would
     * redraw on every frame forever.
     */
    @Implements(Interpolator.class)
    public static class ShadowFadeInterpolator {
        @Implementation
        protected Interpolator.Result timeToValues(int msec, float[] values) {
            // Every query reports the end of the animation, so each fade completes on its first
            // frame and stops asking for redraws.
            return Interpolator.Result.FREEZE_END;
        }
    }

    /**
     * Registered in robolectric.properties. Robolectric's own wallpaper shadow refers to a class
     * that only a later Android has, so WallpaperManager would not even load on this host. The
     * device answers as one with a still wallpaper and no live one.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowStillWallpaper {
        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            // null means no live wallpaper is set.
            return null;
        }

        @Implementation
        protected Drawable getDrawable() {
            // Each call returns a new blank 1080 x 1920 bitmap as the wallpaper image.
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                    Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        }
    }
}
