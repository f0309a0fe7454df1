/*
 * Exercises PhoneBoostActivity, the phone boost and CPU cooler screen, on a Robolectric device
 * whose memory figures, launcher apps, battery broadcast and home-app filter the tests set up. The
 * first test goes from MainActivity's function extra to the boost screen and waits for the scan
 * and the header count-up. It then selects one app, boosts it, and follows the result screen and
 * the cooldown path back in MainActivity. The other two tests check the temperature unit when the
 * battery gives none, and that the home app is scanned unchecked.
 */
package com.fennozo.clean.screen.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.TestApps;
import com.fennozo.clean.model.TaskInfo;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.media.scan.SettingsStore;
import app.task.RunningAppScanTask;

/** Job 16: the phone boost opened by the main screen, and again within its 5-minute cooldown. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {

    @Test
    public void chosenAppIsBoostedThenResult_withinCooldownResultAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        // The host's part: the system's memory figures, and user apps with launcher entries.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 1.5 GB of 4 GB available, 2.5 GB is in use, which is 62.5 percent, shown by the
        // header as 62.
        memory.availMem = 1_500_000_000L;
        memory.totalMem = 4_000_000_000L;
        shadowOf(am).setMemoryInfo(memory);
        // Twelve apps make it unlikely that the scan's random share is empty, which the listed > 0
        // check needs.
        for (int i = 0; i < 12; i++) {
            TestApps.install("com.example.app" + i, "App " + i);
        }

        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("data open function", Config.FUNCTION.PHONE_BOOST.id));
        // MainActivity reacts to the function extra by starting the boost screen, and started
        // picks that intent out from any others it started.
        PhoneBoostActivity boost = (PhoneBoostActivity) Host.start(started(main, PhoneBoostActivity.class));
        // Polls for about ten seconds until isScanning drops, sleeping between idles so scan work
        // off the main thread can finish.
        for (int i = 0; i < 100 && boost.isScanning; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        // The header counts up to the share of memory in use: 2.5 of 4 GB.
        TextView used = boost.headAdapter.actionHeadView.tvNumberAppKill;
        // The figure counts up over time, so the text is polled for up to six seconds until it
        // reaches its final value.
        for (int i = 0; i < 60 && !"62".equals(used.getText().toString()); i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertEquals("62", used.getText().toString());
        // The scan lists a random share of the apps, all checked; the header unchecks them all,
        // then one is chosen.
        int listed = boost.taskList.size();
        assertTrue(listed > 0);
        // The header click clears every check, so after one row click the selection label reads 1
        // over the total.
        boost.heard.performClick();
        boost.rcvAppRunning.getChildAt(0).performClick();
        assertEquals("1/" + listed, boost.tvSelectAll.getText().toString());
        // The first list entry is the row at child 0, the one clicked above.
        String chosen = boost.taskList.get(0).getPackageName();

        boost.tvBoost.performClick();
        // Advances the looper clock 200 ms per round, up to 20 seconds, until the boost screen
        // finishes.
        for (int i = 0; i < 100 && !boost.isFinishing(); i++) {
            Host.idleFor(200);
        }
        // Stopped in list order, so a later app stopped as well would be the last one recorded.
        for (int i = 0; i < 50 && !chosen.equals(shadowOf(am).getBackgroundPackage()); i++) {
            Thread.sleep(20);
        }
        assertEquals(chosen, shadowOf(am).getBackgroundPackage());
        Intent result = started(boost, ResultAcitvity.class);
        assertEquals(Config.FUNCTION.PHONE_BOOST.id, result.getIntExtra("data open result screen", 0));
        // The result text stored for the boost is the count of apps stopped, here one.
        assertEquals("1", SettingsStore.getDataOpenResultText(Config.FUNCTION.PHONE_BOOST));

        // A second run inside the cooldown starts the result screen directly and nothing else,
        // which the null check after it confirms.
        main.handleFunction(Config.FUNCTION.PHONE_BOOST);
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), again.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void coolerOpensWhereTheBatteryGivesNoTemperature() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        // The host's part: a sticky battery intent without the temperature extra.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // A sticky broadcast stays available, so the screen reads this intent for its battery
        // state. With no EXTRA_TEMPERATURE in it, the unit still shows as the Celsius sign.
        PhoneBoostActivity cooler = Host.start(PhoneBoostActivity.class, new Intent(app, PhoneBoostActivity.class)
                .putExtra("data open function", Config.FUNCTION.CPU_COOLER.id));
        assertEquals("\u2103", cooler.headAdapter.actionHeadView.tvType.getText().toString());
    }

    @Test
    public void homeAppIsListedUnchecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        for (int i = 0; i < 3; i++) {
            TestApps.install("com.example.app" + i, "App " + i);
        }
        // The device's home app, which the boost leaves alone, also has a launcher entry.
        TestApps.install("com.example.home", "Home");
        // A MAIN filter with HOME and DEFAULT categories on this app's activity makes it resolve
        // as a home activity.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.home", "com.example.home.Main"), home);

        // The scan picks a random share of the apps: scan again until the home app and another
        // are among them.
        List<TaskInfo> scanned = null;
        TaskInfo found = null;
        // Rescans up to 30 times until the home app and at least one other app are listed. The
        // condition reads scanned only once found is set, so it never reads a null list.
        for (int scan = 0; scan < 30 && (found == null || scanned.size() < 2); scan++) {
            // doInBackground is called directly on this thread, so its list is available
            // synchronously.
            scanned = new RunningAppScanTask(null).doInBackground();
            found = find(scanned, "com.example.home");
        }
        assertFalse(found.isChecked());
        for (TaskInfo info : scanned) {
            // Every scanned app except the home app is checked.
            assertEquals(info != found, info.isChecked());
        }

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1_500_000_000L;
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        PhoneBoostActivity boost = Host.start(PhoneBoostActivity.class, new Intent(app, PhoneBoostActivity.class));
        found = null;
        for (int scan = 0; scan < 30 && found == null; scan++) {
            // Each round starts a fresh scan on the screen and waits for isScanning to clear
            // before reading taskList.
            PhoneBoostActivity.runBoost(boost);
            for (int i = 0; i < 100 && boost.isScanning; i++) {
                Thread.sleep(50);
                Host.idle();
            }
            found = find(boost.taskList, "com.example.home");
        }
        assertFalse(found.isChecked());
        for (TaskInfo info : boost.taskList) {
            assertEquals(info != found, info.isChecked());
        }
    }

    /**
     * Returns the first entry whose package matches, or null if none does.
     */
    private static TaskInfo find(List<TaskInfo> list, String packageName) {
        for (TaskInfo info : list) {
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    private static Intent started(Activity from, Class<?> type) {
        // Pops started intents, discarding each one until an intent whose component names the
        // wanted class. Intents without a component are skipped too.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }
}
