/*
 * Follows SplashActivity through three launches in one test. The first launch, with no stored
 * consent, shows the consent view, ignores back and opens the privacy link; on Start it stores
 * consent and later starts MainActivity with its entry extras. The second launch comes from
 * outside with a function extra, skips consent and starts MainActivity within a second. The third
 * is flagged as a return from background and finishes without starting anything.
 */
package com.fennozo.clean.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.scan.SettingsStore;

/**
 * Job 2: the launcher's first run asks for consent; Start stores it and the splash opens Main with
 * the extras it hands on; later launches skip the consent.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashConsentTest {

    /**
     * Resolves the package's launcher activity, so the intent carries an explicit component as a
     * real launch would.
     */
    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        return intent;
    }

    @Test
    public void consentThenSplashThenMain() {
        SplashActivity first = Host.start(SplashActivity.class, launcher());
        assertEquals(View.VISIBLE, first.permissionView.getVisibility());
        // Back while consent is pending must not finish the splash.
        first.onBackPressed();
        assertFalse(first.isFinishing());

        first.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://docs.example/document/privacy-policy/edit", privacy.getDataString());
        Host.idle();

        first.findViewById(R.id.bt_start).performClick();
        assertTrue(SettingsStore.isPrivacyAgreed());
        assertEquals(View.GONE, first.permissionView.getVisibility());
        // Six seconds of looper time lets the first-run splash run to its end and start
        // MainActivity.
        Host.idleFor(6000);
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Each default passed here is the opposite of the expected value, so a missing extra fails
        // the check.
        assertFalse(main.getBooleanExtra("data_enter_outside", true));
        assertTrue(main.getBooleanExtra("data_enter_outside_show_banner_na", false));
        assertTrue(first.isFinishing());

        // A later launch from outside: no consent, a short splash, the function handed on.
        Intent outside = launcher().putExtra("is open external", true)
                .putExtra("data open function", Config.FUNCTION.PHONE_BOOST.id);
        SplashActivity second = Host.start(SplashActivity.class, outside);
        assertEquals(View.GONE, second.permissionView.getVisibility());
        // A launch from outside gets the short splash, so one second is enough.
        Host.idleFor(1000);
        main = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("is open external", false));
        assertEquals(Config.FUNCTION.DEVICE_INFO.id, main.getIntExtra("data open function", 0));

        // The return from background: the splash ends without opening Main.
        SplashActivity back = Host.start(SplashActivity.class, launcher().putExtra("not jump main activity", true));
        // Eleven seconds passes the ten-second limit seen in the ad tests, yet nothing is started
        // and the splash finishes.
        Host.idleFor(11000);
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }
}
