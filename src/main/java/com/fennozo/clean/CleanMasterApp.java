/*
 * Sets up shared state when the process starts and tracks visible activities through lifecycle
 * callbacks. onCreate fills SettingsStore, records the install time once, registers the runtime
 * receivers and starts ServiceManager. A count of started activities decides when the app leaves
 * and returns to the foreground. On a return it opens SplashActivity over the current screen
 * unless skipNextStart was set.
 */
package com.fennozo.clean;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.applovin.sdk.AppLovinSdk;
import com.fennozo.clean.receiver.AlarmReceiver;
import com.fennozo.clean.receiver.BatteryStatusReceiver;
import com.fennozo.clean.receiver.PackageRecerver;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.service.ServiceManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ads.applovin.AppLovinInitListener;
import app.media.scan.SettingsStore;
import de.greenrobot.event.EventBus;

import org.litepal.LitePalApplication;

/**
 * The process: sets up the settings store, the activity bookkeeping, the receivers that only work
 * when registered at runtime, and the toolbar notification service. All the app's buses are the
 * one greenrobot bus.
 */
public class CleanMasterApp extends LitePalApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so it stays null until the Application has been created.
     */
    public static CleanMasterApp instance;
    public static Context appContext;
    public static List<BaseActivity> activityList = new ArrayList<>();

    /**
     * True while at least one activity is started.
     */
    public static boolean inForeground;
    /**
     * initAppLovin sets this before the SDK call, so it is true even if initialization later
     * fails.
     */
    public static boolean applovinInitialized;
    /** Set before the app sends the user out (ad click, settings), so the return shows no splash ad. */
    public static boolean skipNextStart;
    public static boolean mediationReady;
    public static boolean jumpedFlag;

    public static EventBus eventBus = EventBus.getDefault();

    /**
     * Number of activities between onStart and onStop; 0 means the app is in the background.
     */
    private int startedActivities;
    /**
     * Stays false until every activity has stopped once, so the first launch never opens the
     * splash.
     */
    private boolean wasInBackground;
    private Activity topActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        SettingsStore.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SettingsStore.gson = new Gson();
        // A stored time of 0 counts as not yet recorded, so the first launch writes the current
        // time and later launches leave it alone.
        if (SettingsStore.getInstallTime() == 0L) {
            SettingsStore.prefs.edit().putLong("time install app", System.currentTimeMillis()).apply();
        }
        // Registered in onCreate so that the counter sees the very first activity start.
        registerActivityLifecycleCallbacks(this);

        // ACTION_TIME_TICK reaches only receivers registered at runtime, about once a minute.
        registerReceiver(new AlarmReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after it registers.
        IntentFilter battery = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        battery.addAction(Intent.ACTION_POWER_CONNECTED);
        battery.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(new BatteryStatusReceiver(), battery);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        packages.addDataScheme("package");
        registerReceiver(new PackageRecerver(), packages);

        // From Android 12 a process started in the background (widget, alarm) may not start a
        // foreground service; it then runs on without the toolbar notification.
        try {
            // From Android 8 the service must be started with startForegroundService, and it must
            // then call startForeground within a short time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, new Intent(this, ServiceManager.class));
            } else {
                startService(new Intent(this, ServiceManager.class));
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public static void initAppLovin(Context context) {
        applovinInitialized = true;
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        // The SDK is told to use MAX mediation before it initializes, and AppLovinInitListener
        // receives the result.
        sdk.setMediationProvider("max");
        sdk.initializeSdk(new AppLovinInitListener());
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the step from 0 to 1, entering the
        // foreground, runs this block. Switching between two of the app's screens never reaches 0,
        // because the next screen starts before the previous one stops.
        if (startedActivities++ == 0) {
            inForeground = true;
            // Back from the background: the splash shows its ad and returns to this screen.
            if (wasInBackground && !skipNextStart && !(activity instanceof SplashActivity)) {
                Intent splash = new Intent(activity, SplashActivity.class);
                splash.putExtra("not jump main activity", true);
                activity.startActivity(splash);
            }
            // Reset on every foreground entry, so one skip covers a single return only.
            skipNextStart = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the last resumed activity for getTopActivity.
        topActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement reaching 0 means the last visible activity stopped, and
        // wasInBackground then arms the splash for the next start.
        if (--startedActivities == 0) {
            inForeground = false;
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the recorded top, so a screen resumed
        // later is kept.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
