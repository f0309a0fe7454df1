/*
 * Runs the app's two-tab main screen. A pager that cannot be swiped holds a home fragment at index
 * 0 and a personal fragment at index 1, and only the bottom navigation bar switches between them.
 * Both onCreate and onNewIntent pass launch extras to handleIntentExtras. That method opens a
 * result screen or a function directly and clears shouldScanOnStart, and alarm launches also
 * cancel a notification and schedule the next alarm. The activity is registered on the default
 * EventBus for onEvent, which starts functions or preloads ads, while an inner subscriber on the
 * app's own bus sends the task to the back on a FunctionEvent. onResume may show a rating dialog,
 * and onStart asks for storage access once.
 */
package com.fennozo.clean.screen.main;

import org.litepal.LitePalApplication;
import de.greenrobot.event.EventBus;
import app.core.main.notify.NotificationUtil;
import events.core.EventHandler;
import app.common.core.events.model.FunctionEvent;
import app.ads.applovin.main.event.items.FunctionItem;
import app.ads.applovin.main.event.items.NoDataItem;
import app.ads.applovin.main.event.items.LoadInterstitialItem;
import app.ads.applovin.main.event.items.TextItem;
import app.media.scan.SettingsStore;
import app.util.log.LogKt;
import app.common.core.popup.dialog.InterstitialPreloader;
import app.common.core.popup.dialog.NativeAdPreloader;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.CustomFragmentPagerAdapter;
import com.fennozo.clean.dialog.DialogScore;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.main.home.FragmentHome;
import com.fennozo.clean.screen.main.personal.FragmentPersional;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.CustomViewPager;

public class MainActivity extends BaseActivity implements EventHandler {
    @BindView(R.id.bottom_control_view)
    public BottomNavigationView mBottomNavigationView;
    @BindView(R.id.viewpager_home)
    public CustomViewPager mViewPagerHome;
    @BindView(R.id.layout_padding)
    public View ll_padding;

    /**
     * Static, so every instance shares it. onResume resets it to false each time, so a rating
     * dialog can appear only on a resume that follows code setting it to true.
     */
    public static boolean showScoreDialog;

    public CustomFragmentPagerAdapter pagerAdapter;
    public FragmentHome homeFragment;

    /**
     * Starts true. handleIntentExtras sets it false whenever an intent opens a screen or function,
     * and a NoDataItem sets it true again.
     */
    public boolean shouldScanOnStart = true;

    @Override
    public void onBackPressed() {
        // On the personal tab, back selects the home item, whose listener moves the pager to page
        // 0; only on the home page does back leave the activity.
        if (mViewPagerHome.getCurrentItem() != 0) {
            mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        EventBus eventBus = EventBus.getDefault();
        // EventBus.register throws if this subscriber is already registered, so the check keeps a
        // repeat registration from crashing.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        // The launch flag reaches the home fragment under a different key, "isExternal", and is
        // false when the extra is absent.
        boolean isExternal = getIntent().getBooleanExtra("is open external", false);
        homeFragment = new FragmentHome();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExternal", isExternal);
        homeFragment.setArguments(bundle);

        String homeTitle = getString(R.string.title_home);
        // The order of these adds fixes the page indices the navigation listener uses: home is 0
        // and personal is 1, and titles stays parallel to fragments.
        pagerAdapter.fragments.add(homeFragment);
        pagerAdapter.titles.add(homeTitle);
        Fragment personalFragment = new FragmentPersional();
        personalFragment.setArguments(new Bundle());

        String personalTitle = getString(R.string.title_persional);
        pagerAdapter.fragments.add(personalFragment);
        pagerAdapter.titles.add(personalTitle);
        // With paging disabled, pages change only through the setCurrentItem calls in the
        // navigation listener.
        mViewPagerHome.setPagingEnabled(false);
        // A limit equal to the page count, here 2, keeps both fragments alive instead of
        // recreating the hidden one.
        mViewPagerHome.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPagerHome.setAdapter(pagerAdapter);
        ll_padding.setVisibility(View.INVISIBLE);
        // A null tint list makes the bar draw each icon in its own colors.
        mBottomNavigationView.setItemIconTintList(null);
        // Returning true marks the tapped item as selected; an unknown id returns false and the
        // selection stays as it was.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mViewPagerHome.setCurrentItem(0);
                    // afterHomeSelected is called 1000 ms after the switch with the fragment at
                    // index 0.
                    FragmentHome homePage = (FragmentHome) pagerAdapter.getItem(0);
                    (new Handler()).postDelayed(() -> afterHomeSelected(homePage), 1000L);
                    return true;
                case R.id.navigation_persional:
                    mViewPagerHome.setCurrentItem(1);
                    return true;
            }
            return false;
        });
        // No reselect listener is set, so this call runs the listener above: page 0 is shown and
        // the delayed call is posted on every creation.
        mBottomNavigationView.setSelectedItemId(R.id.navigation_home);
        Intent startIntent = getIntent();
        // Both flags are cleared on the intent, so later reads of the same intent return false.
        boolean showLeaveInterstitial = startIntent.getBooleanExtra("show_leave_interstitial", false);
        if (showLeaveInterstitial) {
            startIntent.putExtra("show_leave_interstitial", false);
        }
        Intent currentIntent = getIntent();
        boolean enterAfterHome = currentIntent.getBooleanExtra("enter_after_home", false);
        if (enterAfterHome) {
            currentIntent.putExtra("enter_after_home", false);
        }
        handleIntentExtras();
        // Registered last in onCreate and released in onDestroy; this bus delivers to the
        // subscriber object, not to the activity.
        CleanMasterApp.eventBus.register(eventSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each registration made in onCreate is undone here, on both buses.
        EventBus.getDefault().unregister(this);

        CleanMasterApp.eventBus.unregister(eventSubscriber);
    }

    // Opens the screen or function requested by a notification or alarm.
    private void handleIntentExtras() {
        // Keys are checked in a fixed priority: result screen, then function, then alarm function,
        // then the deep-clean flag, and only the first key whose id maps to a function acts. A
        // missing int extra reads as 0 and goes through Config.fromId like any other id.
        Config.FUNCTION function = Config.fromId(getIntent().getIntExtra("data open result screen", 0));
        if (function != null) {
            shouldScanOnStart = false;
            openResultScreen(function);
        } else {
            function = Config.fromId(getIntent().getIntExtra("data open function", 0));
            if (function != null) {
                shouldScanOnStart = false;
                handleFunction(function);
            } else {
                function = Config.fromId(getIntent().getIntExtra("alarm open funtion", 0));
                if (function != null) {
                    shouldScanOnStart = false;
                    handleFunction(function);

                    // The notification matching the alarm-launched function is cancelled. Phone
                    // boost, CPU cooler and battery save also store 7200000L through
                    // setTimeAlarmPhoneBoost and schedule their own alarm with the same value,
                    // while junk files only cancels.
                    if (function == Config.FUNCTION.PHONE_BOOST) {
                        NotificationUtil.getInstance().cancelNotification(10004);
                        SettingsStore.setTimeAlarmPhoneBoost(7200000L);
                        AdUtils.scheduleAlarm(this, "alarm phone boost", 7200000L);
                    } else if (function == Config.FUNCTION.CPU_COOLER) {
                        NotificationUtil.getInstance().cancelNotification(10005);
                        SettingsStore.setTimeAlarmPhoneBoost(7200000L);
                        AdUtils.scheduleAlarm(this, "alarm cpu cooler", 7200000L);
                    } else if (function == Config.FUNCTION.POWER_SAVING) {
                        NotificationUtil.getInstance().cancelNotification(10006);
                        SettingsStore.setTimeAlarmPhoneBoost(7200000L);
                        AdUtils.scheduleAlarm(this, "alarm battery save", 7200000L);
                    } else if (function == Config.FUNCTION.JUNK_FILES) {
                        NotificationUtil.getInstance().cancelNotification(10007);
                    }
                } else {
                    boolean deepCleanResult = getIntent().getBooleanExtra("result deep clean data", false);
                    if (deepCleanResult) {
                        shouldScanOnStart = false;
                        openResultScreen(Config.FUNCTION.DEEP_CLEAN);
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The flags are cleared on the new intent before setIntent. Without setIntent, getIntent
        // keeps returning the intent the activity was first started with, and handleIntentExtras
        // and onResume both read getIntent.
        boolean showLeaveInterstitial = intent.getBooleanExtra("show_leave_interstitial", false);
        if (showLeaveInterstitial) {
            intent.putExtra("show_leave_interstitial", false);
        }
        boolean enterAfterHome = intent.getBooleanExtra("enter_after_home", false);
        if (enterAfterHome) {
            intent.putExtra("enter_after_home", false);
        }

        setIntent(intent);
        handleIntentExtras();
        LogKt.logInfo("ActivityLifeCircle", "MainActivity onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true value suppresses the rating dialog on this resume.
        boolean enterOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        boolean promptDue = false;
        // The rating prompt is considered only when AdUtils.isLiteDevice() is false.
        if (!AdUtils.isLiteDevice()) {
            // Rating prompt: first one day after install, then two days after it was first shown.
            boolean scorePref = SettingsStore.prefs.getBoolean("is_score", false);
            // The count defaults to 1. For example, with count 1 and an install time 25 hours ago,
            // the gap of 90000000 ms exceeds 86400000 and the prompt is due, while any count above
            // 2 never prompts.
            int count = SettingsStore.prefs.getInt("score_show_number", 1);
            if (!scorePref && count <= 2) {
                if (count == 1 && System.currentTimeMillis() - SettingsStore.getInstallTime() > 86400000L) {
                    promptDue = true;
                }
                if (count == 2 && System.currentTimeMillis() - SettingsStore.prefs.getLong("SCORE_SHOW_ONE_TIME", 0L) > 172800000L) {
                    promptDue = true;
                }
            }
        }
        // The dialog needs all three: a due prompt, the static request flag, and a launch that did
        // not come from outside.
        if (promptDue && showScoreDialog && !enterOutside) {
            DialogScore dialogScore = new DialogScore();
            dialogScore.show(getSupportFragmentManager(), DialogScore.class.getName());
        }
        showScoreDialog = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // auto_scan is written only inside the delayed task, so the request repeats on later
        // starts until that task has run once.
        boolean autoScanned = SettingsStore.prefs.getBoolean("auto_scan", false);
        if (!autoScanned) {
            // Asks for storage access once, shortly after the first start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // From API 30 the check is for all-files access; older versions call
                        // runWithStoragePermission with a callback that does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (!Environment.isExternalStorageManager()) {
                                requestStorageAccess(null);
                            }
                        } else {
                            runWithStoragePermission(() -> null);
                        }
                    } catch (Exception ignored) {
                    }

                    // Exceptions from the request are swallowed above, so the flag is still set
                    // even when asking fails.
                    StringUtils.putBoolean(SettingsStore.prefs, "auto_scan", true);
                }
            }, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onEvent(Object object) {
        // Objects are matched by type in this order; any other object does nothing.
        if (object instanceof FunctionItem) {
            FunctionItem item = (FunctionItem) object;
            this.handleFunction(item.function);
        } else if (object instanceof NoDataItem) {
            shouldScanOnStart = true;
            // A tool screen's interstitial is not ready: it is loaded as for a LoadInterstitialItem.
            onEvent(new LoadInterstitialItem());
        } else if (object instanceof LoadInterstitialItem) {
            // The ad unit comes from AdUtils, not from the item.
            InterstitialPreloader.create(this, AdUtils.getInsertUnitId()).preload();
        } else if (object instanceof TextItem) {
            TextItem textItem = (TextItem) object;
            // Nothing is preloaded for null or empty text.
            if (!TextUtils.isEmpty(textItem.text)) {
                NativeAdPreloader.create(LitePalApplication.getContext(), textItem.text).preload();
            }
        }
    }

    /**
     * Static, and called from the task the home-tab listener posts with a 1000 ms delay.
     */
    public static void afterHomeSelected(FragmentHome fragmentHome) {
        // Intentionally empty.
    }

    /**
     * Held in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    public Object eventSubscriber = new EventSubscriber();

    /** Public, so that the event bus can call its methods by reflection. */
    public class EventSubscriber {
        /**
         * A null event is ignored. Otherwise moveTaskToBack(true) sends the whole task to the
         * background without finishing it, whether or not this activity is its root.
         */
        public void onEventMainThread(FunctionEvent event) {
            if (event == null) return;
            moveTaskToBack(true);
        }
    }
}
