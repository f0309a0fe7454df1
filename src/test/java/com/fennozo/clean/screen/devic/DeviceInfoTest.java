/*
 * Feeds the device screen a sticky battery broadcast and fixed memory figures, then checks the
 * model, Android release, API level, RAM and battery text it shows. It then raises the available
 * memory to see the RAM percentage refresh. Finally it waits for the scan view to give way to the
 * Complete button and checks that tapping it starts the result screen with the device info id
 * while the screen finishes.
 */
package com.fennozo.clean.screen.devic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;

import com.fennozo.clean.Host;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.common.text.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceInfoShowsBuildMemoryAndBatteryThenResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringUtils.putBoolean(app, "agree_privacy", true);
        // The system's sticky battery state and memory figures.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200));
        // The total of 8,000,000,000 bytes divided by 1,048,576 is about 7629.4, hence "Total 7629
        // MB". Used is total minus available, 5,000,000,000 bytes or about 4768.4 MB, hence "Used
        // 4768 MB". 5/8 is 62.5 %, shown as "62%".
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8_000_000_000L;
        memory.availMem = 3_000_000_000L;
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memory);

        DeviceActivityInert screen = Host.start(DeviceActivityInert.class, new Intent(app, DeviceActivityInert.class));
        assertEquals(Build.MODEL, screen.model_name.getText().toString());
        assertEquals("ANDROID " + Build.VERSION.RELEASE, screen.system_name.getText().toString());
        // The expected "API 35" holds only while Robolectric runs this at SDK level 35.
        assertEquals("API 35", screen.api_name.getText().toString());
        assertEquals("Total 7629 MB", screen.tv_ram_total.getText().toString());
        assertEquals("Used 4768 MB", screen.tvr_ram_used.getText().toString());
        assertEquals("62%", screen.ram_percentage.getText().toString());
        assertEquals("45%", screen.bat_percentage.getText().toString());
        // The battery temperature extra is in tenths of a degree, so 315 reads as 31.5°C.
        assertEquals("Temperature 31.5°C", screen.tv_bat_total.getText().toString());

        // RAM is read again each second.
        memory.availMem = 4_000_000_000L;
        shadowOf(activityManager).setMemoryInfo(memory);
        // With 4,000,000,000 bytes available, used is half of 8,000,000,000, hence "50%". The loop
        // allows up to 30 rounds of sleeping and idling for the refresh.
        for (int i = 0; i < 30 && !screen.ram_percentage.getText().toString().equals("50%"); i++) {
            Thread.sleep(100);
            Host.idleFor(500);
        }
        assertEquals("50%", screen.ram_percentage.getText().toString());

        // The scan ends with the Complete button; its animation leads to the result screen.
        Host.idleFor(5000);
        assertEquals(View.GONE, screen.scan_view.getVisibility());
        assertEquals(View.VISIBLE, screen.bt_comp.getVisibility());
        screen.bt_comp.performClick();
        Host.idleFor(5000);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        // The "data open result screen" extra carries the finished function's id; the -1 default
        // only applies when the extra is missing.
        assertEquals(Config.FUNCTION.DEVICE_INFO.id, result.getIntExtra("data open result screen", -1));
        assertTrue(screen.isFinishing());
    }
}
