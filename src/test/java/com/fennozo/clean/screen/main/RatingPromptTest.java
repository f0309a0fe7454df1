/*
 * Tests when MainActivity shows the DialogScore rating prompt and what its action button starts.
 * Each case writes the install time, the first-shown time and the rated flag into SettingsStore,
 * and backFromTool sets the static showScoreDialog flag before starting the activity. The dialog
 * is then looked up by its tag, which gives null when it was not shown. The rules checked are: at
 * least a day after install, only when the flag is set, a second showing no sooner than two days
 * after the first, and never a third.
 */
package com.fennozo.clean.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennozo.clean.Host;
import com.fennozo.clean.dialog.DialogScore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.scan.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;

    @Before
    public void agreed() {
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
    }

    /** Opens the home screen as a finished tool screen leaves it: with the prompt flag set. */
    private static MainActivity backFromTool() {
        // The flag is static, and each call sets it again, so every start made through here sees
        // it set.
        MainActivity.showScoreDialog = true;
        return Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static DialogScore prompt(MainActivity main) {
        // The tag is the dialog's simple class name, and null means the prompt was not shown on
        // this start.
        return (DialogScore) main.getSupportFragmentManager().findFragmentByTag(DialogScore.class.getSimpleName());
    }

    @Test
    public void fiveStarsOpenTheStoreAndThreeStarsAMail() {
        SettingsStore.prefs.edit().putLong("time install app", System.currentTimeMillis() - 2 * DAY).commit();
        MainActivity main = backFromTool();
        DialogScore dialog = prompt(main);
        // Five stars with the first action leads to a store view intent for the app's own package.
        dialog.ratingBar.setRating(5);
        dialog.tv_action_1.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fennozo.clean", store.getDataString());

        // The second showing comes two days after the first one, and rating again is allowed.
        SettingsStore.prefs.edit().putBoolean("is_score", false)
                .putLong("SCORE_SHOW_ONE_TIME", System.currentTimeMillis() - 3 * DAY).commit();
        main = backFromTool();
        dialog = prompt(main);
        dialog.ratingBar.setRating(3);
        dialog.tv_action_1.performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@feedback.example", mail.getDataString());
    }

    @Test
    public void promptKeepsToItsDayAndCountRules() {
        long now = System.currentTimeMillis();
        // Installed less than a day ago.
        SettingsStore.prefs.edit().putLong("time install app", now - DAY / 2).commit();
        assertNull(prompt(backFromTool()));
        // A day later, but no screen asked for it.
        SettingsStore.prefs.edit().putLong("time install app", now - 2 * DAY).commit();
        assertNull(prompt(Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))));
        // Shown once, closed without a rating: the second showing waits two days from the first.
        DialogScore first = prompt(backFromTool());
        assertNotNull(first);
        first.dismiss();
        // Straight after the first showing the two-day gap is not met, so no prompt appears.
        assertNull(prompt(backFromTool()));
        SettingsStore.prefs.edit().putLong("SCORE_SHOW_ONE_TIME", now - 3 * DAY).commit();
        prompt(backFromTool()).dismiss();
        // Never a third time.
        SettingsStore.prefs.edit().putLong("SCORE_SHOW_ONE_TIME", now - 30 * DAY).commit();
        assertNull(prompt(backFromTool()));
    }
}
