/*
 * Checks ResultAcitvity as MainActivity opens it for a function that has run before. The stored
 * text for CPU_COOLER is written first, and MainActivity receives the result-screen extra with
 * that function's id. The intent it starts is then launched. The result screen shows the stored
 * amount with the Celsius unit and the cooler's message, and lists one suggestion per home tool. A
 * tap on the first suggestion finishes the result screen while MainActivity starts the junk
 * screen.
 */
package com.fennozo.clean.screen.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fennozo.clean.Host;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.media.scan.SettingsStore;

/** Job 17: the result screen that the main screen opens for a function run before. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Test
    public void showsStoredAmountAndSuggestionOpensItsFunction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStore.prefs.edit().putBoolean("agree_privacy", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A device has shared storage, where all-files access is looked up.
        ShadowEnvironment.addExternalDir("shared");
        // What the CPU cooler stored when it ran.
        SettingsStore.setDataOpenResultText(Config.FUNCTION.CPU_COOLER, "38");

        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("data open result screen", Config.FUNCTION.CPU_COOLER.id));
        // The first start recorded by MainActivity is the result screen, which is launched here so
        // its views can be read.
        ResultAcitvity result = (ResultAcitvity) Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals("38", result.tv_num_appskill.getText().toString());
        assertEquals("℃", result.tvType.getText().toString());
        assertEquals(result.getString(R.string.result_cooler), result.ll_users.getText().toString());

        // The suggestions are the home tools; a tap closes the result and Main opens the tool.
        assertEquals(Config.HOME_FUNCTIONS.length, result.rcvFunctionSuggest.getChildCount());
        TextView first = result.rcvFunctionSuggest.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(result.getString(R.string.junk_files), first.getText().toString());
        result.rcvFunctionSuggest.getChildAt(0).performClick();
        Host.idle();
        assertTrue(result.isFinishing());
        // The tool is popped from MainActivity's shadow, not the result screen's, so the tap hands
        // the choice back to Main, which does the start.
        assertEquals(JunkFileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
