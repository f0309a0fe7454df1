/*
 * Checks the Me page of MainActivity. With consent stored and an install time set in the past,
 * selecting the personal tab fills the page's header with a day count and shows its version line.
 * Its three rows start a mail intent and two link views. Detaching and then reattaching the
 * fragment rebuilds a view that is filled the same way.
 */
package com.fennozo.clean.screen.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.main.personal.FragmentPersional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.scan.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meShowsDaysAndVersionAndOpensMailAndLinks() {
        // The install time is three days and one hour back, so a count of whole days gives 3, and
        // the extra hour keeps it clear of a day boundary.
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true)
                .putLong("time install app", System.currentTimeMillis() - 3 * 86400000L - 3600000L).commit();
        MainActivity main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mBottomNavigationView.setSelectedItemId(R.id.navigation_persional);
        Host.idle();
        // Page 1 of the pager adapter is the personal fragment, so the cast fails if the page
        // order changes.
        FragmentPersional me = (FragmentPersional) main.pagerAdapter.getItem(1);
        assertEquals("Phone Cleaner has protected your phone for 3 days", me.tvPersionalHeader.getText().toString());
        assertEquals("V1.0", me.tvVersion.getText().toString());

        main.findViewById(R.id.ll_feedback).performClick();
        Host.idle();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        main.findViewById(R.id.ll_users).performClick();
        Host.idle();
        assertEquals("https://docs.example/terms", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.ll_privacy).performClick();
        Host.idle();
        assertEquals("https://docs.example/privacy", shadowOf(main).getNextStartedActivity().getDataString());

        // The pager takes the page's view down and builds it again, as FragmentPagerAdapter does:
        // the new view is filled too.
        main.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        // commitNow runs each transaction at once, so the detach destroys the view and the attach
        // recreates it before the fields are read again.
        main.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        assertEquals("Phone Cleaner has protected your phone for 3 days", me.tvPersionalHeader.getText().toString());
        assertEquals("V1.0", me.tvVersion.getText().toString());
    }
}
