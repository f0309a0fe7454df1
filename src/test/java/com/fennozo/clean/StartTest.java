package com.fennozo.clean;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fennozo.clean.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashStarts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash);
        assertTrue(CleanMasterApp.instance != null);
    }
}
