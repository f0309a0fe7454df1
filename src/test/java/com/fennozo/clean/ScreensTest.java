/*
 * Starts every activity the app's manifest declares under Robolectric, using the intents that each
 * screen's own static launch method fires. It then inflates each of the app's layout files and
 * checks the home-screen widget. Before that, the single test seeds state the screens read when
 * they start: the privacy flag, storage permissions, a sticky battery intent, memory figures and a
 * native library folder. Failures are gathered into one list instead of stopping at the first,
 * with launchIntents supplying intents, checkLists walking each started screen's views and trace
 * shortening each stack trace.
 */
package com.fennozo.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fennozo.clean.desktop.WidgetProvider;
import com.fennozo.clean.screen.cleanNotification.NotifySettingActivity;
import com.fennozo.clean.screen.devic.DeviceActivityInert;
import com.fennozo.clean.screen.guildPermission.GuildPermissionActivity;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.lragefile.LrageFileActivity;
import com.fennozo.clean.screen.phoneboost.PhoneBoostActivity;
import com.fennozo.clean.screen.strorage.AppDetailActivity;
import com.fennozo.clean.screen.strorage.AppListActivity;
import com.fennozo.clean.screen.strorage.DeepFileActivityInert;
import com.fennozo.clean.screen.strorage.StroragePermissonActivity;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util.common.text.StringUtils;

/**
 * Every screen of the manifest opens, through the intent that its own launch method builds, and
 * every layout inflates, with no missing resource or wrong view class.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensAndEveryLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written before any activity starts, so screens that read agree_privacy while
        // being created already see it as given.
        StringUtils.putBoolean(app, "agree_privacy", true);
        // Granted once before the loop; permissions granted through the application's shadow hold
        // for every activity started afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host's part that Robolectric leaves out: the system's sticky battery intent, its
        // memory figures and the installed app's native library folder.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        // From here on every getMemoryInfo call returns these figures: 1.5 GB free of 4 GB, so 2.5
        // GB or 62.5% in use.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1_500_000_000L;
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The path is written into the package info the shadow package manager keeps, so later
        // lookups of this package's application info return it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.nativeLibraryDir = "/data/app/" + app.getPackageName() + "/lib/arm64";
        // Each screen, intent or layout problem adds one entry; nothing is asserted until the very
        // end, so one broken screen cannot hide the others.
        List<String> failures = new ArrayList<>();

        // GET_ACTIVITIES lists every activity the manifest declares, whatever package its class is
        // in.
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // A manifest entry that is not an Activity throws here, outside the try, and stops the
            // whole test rather than adding a failure.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            List<Intent> intents = launchIntents(type);
            // A screen with no branch in launchIntents, or whose launch method started nothing, is
            // opened with a bare explicit intent that has no extras.
            if (intents.isEmpty()) {
                intents.add(new Intent(app, type));
            }
            for (Intent intent : intents) {
                try {
                    // Each intent gets its own start, so PhoneBoostActivity, with three launch
                    // variants, is opened and checked three times.
                    Activity activity = Host.start(type, intent);
                    // Runs before the view walk, so layout managers attached by posted work rather
                    // than in onCreate are not reported as missing.
                    Host.idleFor(3000);
                    checkLists(activity.getWindow().getDecorView(), type.getSimpleName(), failures);
                } catch (Throwable e) {
                    // getExtras is null for a bare intent; otherwise it prints the extras, which
                    // tells a screen's launch variants apart in the report.
                    failures.add(type.getSimpleName() + " " + intent.getExtras() + ": " + trace(e));
                }
            }
        }

        // The app's own layouts (R.layout also holds the libraries'), in a screen as the code
        // inflates them: the banner view takes its activity for the ad size.
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        // Counts only layouts with a file under src/main/res/layout, a path relative to the
        // directory the test runs in.
        int layouts = 0;
        for (Field layout : R.layout.class.getFields()) {
            // A field named foo is kept only if src/main/res/layout/foo.xml exists, which skips
            // the R.layout fields that come from libraries.
            if (!new File("src/main/res/layout", layout.getName() + ".xml").isFile()) {
                continue;
            }
            layouts++;
            try {
                // With a FrameLayout as parent and attachToRoot true, the layout's root gets real
                // LayoutParams, as it would when placed in a screen.
                LayoutInflater.from(screen).inflate(layout.getInt(null), new FrameLayout(screen), true);
            } catch (Throwable e) {
                failures.add("layout " + layout.getName() + ": " + trace(e));
            }
        }

        // If the working directory is elsewhere, every layout is skipped, and without this check
        // the loop would pass having checked nothing.
        if (layouts == 0) {
            failures.add("no layout of the app's own found");
        }

        // The home-screen widget: the host applies the provider's views to its layout.
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget makes a new widget id with layout_widget as its starting layout and runs
        // the provider's update for it; getViewFor returns the view built from the provider's
        // RemoteViews.
        int widget = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.layout_widget);
        // Assigning to AdapterView requires ll_right to be a list-type view; if it is another
        // class, or missing, the test ends here or on the next line, outside the failures list.
        AdapterView<?> widgetList = shadowOf(widgets).getViewFor(widget).findViewById(R.id.ll_right);
        // Rows of a collection widget take clicks only through a pending intent template, which
        // applying the RemoteViews turns into an item click listener, so null means no template
        // was set.
        if (widgetList.getOnItemClickListener() == null) {
            failures.add("widget: the rows of ll_right take no click");
        }
        // Comparing with the empty string makes JUnit print every collected failure in its
        // message, one per line.
        assertEquals("", String.join("\n", failures));
    }

    /** The intents that each screen's own static launch method starts, one per kind of call. */
    private static List<Intent> launchIntents(Class<? extends Activity> type) throws Exception {
        // A freshly created plain Activity is the caller each time, so every launch method gets a
        // real Activity context.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // getNextStartedActivity reads the application's one shared queue of started intents, so
        // the queue must be emptied first.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // Leaves out what the screens started before have started.
        }
        // Each branch calls the screen's launcher with fixed arguments; a screen added to the
        // manifest without a branch here gets the caller's bare intent instead.
        if (type == JunkFileActivity.class) {
            JunkFileActivity.launch(from, "clean_now", false, false, false);
        } else if (type == LrageFileActivity.class) {
            LrageFileActivity.start(from);
        } else if (type == DeepFileActivityInert.class) {
            DeepFileActivityInert.start(from);
        } else if (type == AppListActivity.class) {
            AppListActivity.start(from);
        } else if (type == AppDetailActivity.class) {
            // The test app's own package info is passed, the one package sure to be installed.
            AppDetailActivity.launch(from, from.getPackageManager().getPackageInfo(from.getPackageName(), 0));
        } else if (type == StroragePermissonActivity.class) {
            StroragePermissonActivity.start(from);
        } else if (type == DeviceActivityInert.class) {
            DeviceActivityInert.start(from);
        } else if (type == PhoneBoostActivity.class) {
            // One call per function, so this screen yields three intents and is opened once for
            // each.
            PhoneBoostActivity.launch(from, Config.FUNCTION.PHONE_BOOST, false, false);
            PhoneBoostActivity.launch(from, Config.FUNCTION.CPU_COOLER, false, false);
            PhoneBoostActivity.launch(from, Config.FUNCTION.POWER_SAVING, false, false);
        } else if (type == NotifySettingActivity.class) {
            NotifySettingActivity.launch(from);
        } else if (type == GuildPermissionActivity.class) {
            // The notification listener settings action string is passed as the permission the
            // screen guides to.
            GuildPermissionActivity.startWithPermission(from, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        }
        List<Intent> intents = new ArrayList<>();
        // Collects the intents in the order the launch method started them, until the queue
        // returns null.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            intents.add(next);
        }
        return intents;
    }

    /** A list with no layout manager shows no rows. */
    private static void checkLists(View view, String screen, List<String> failures) {
        // The id's name comes from getResourceEntryName, which throws for a view with no id; that
        // exception ends the screen's walk and is caught in the caller as a failure.
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() == null) {
            failures.add(screen + ": " + view.getResources().getResourceEntryName(view.getId()) + " has no layout manager");
        }
        // The walk is depth-first through every ViewGroup, so lists nested inside included layouts
        // or fragments in the window are reached too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkLists(((ViewGroup) view).getChildAt(i), screen, failures);
            }
        }
    }

    /**
     * Keeps at most the first 12 lines of the printed stack trace, the exception line and its
     * nearest frames, so one failure cannot flood the report; a shorter trace is kept whole.
     */
    private static String trace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        String[] lines = out.toString().split("\n");
        StringBuilder shortTrace = new StringBuilder();
        for (int i = 0; i < Math.min(lines.length, 12); i++) {
            shortTrace.append(lines[i]).append('\n');
        }
        return shortTrace.toString();
    }
}
