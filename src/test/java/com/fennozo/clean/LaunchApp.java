/*
 * Walks the app from its launcher activity through each screen it starts and prints the visible
 * texts of each screen. The run depends on Host.start making each activity visible and on
 * Host.idleFor moving the clock, so timed navigation such as the splash happens inside the loop.
 */
package com.fennozo.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command, not a test: it does the host's part for the app. It starts the
 * activity of the manifest's launcher intent, agrees to the privacy terms if they are asked, lets
 * the splash run on the clock, follows each activity that is started, and prints each screen that
 * shows with the texts on it, on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An explicit component lets Host.start load the activity class.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = Host.start(intent);
        print(activity, "first launch");

        View agree = activity.findViewById(R.id.bt_start);
        // The privacy screen may not show, so Start is pressed only when it is visible.
        if (agree != null && agree.isShown()) {
            agree.performClick();
            Host.idle();
            print(activity, "after Start");
        }
        // Thirty one-second steps; each step follows at most one activity started by the current
        // one, and that activity becomes the one watched.
        for (int second = 0; second < 30; second++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Host.start(next);
                print(activity, "started");
            }
            Host.idleFor(1000);
        }
    }

    private static void print(Activity activity, String when) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + when + ")" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and views with no on-screen area are skipped along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text goes on its own indented line after the heading.
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first, in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
