/*
 * Runs the launch screen: it binds views, subscribes to the event bus, reads entry flags from the
 * intent, logs notification-click analytics, and then either shows a consent view or starts the
 * splash. Starting the splash plays a rocket animation and posts a delayed jump runnable. The
 * speed and delay depend on whether this is the first splash with ads and whether the user came
 * from outside, while a SplashAdController loads either an interstitial or an app open ad. When
 * the animation ends, animateSplashThen either shows the ad or calls jumpToMain, which copies
 * extras into a MainActivity intent and finishes. Shared boolean flags stop an ad show or a jump
 * after teardown, and stop a second jump.
 */
package com.fennozo.clean.screen.splash;

import app.util.common.text.StringUtils;
import app.ads.core.util.AdUtils;
import app.ads.insert.InsertAdCache;
import app.ads.insert.AppOpenAdManager;
import app.ads.insert.SplashAdController;
import app.firebase.config.RemoteConfigManager;
import de.greenrobot.event.EventBus;
import events.core.EventHandler;
import app.ads.applovin.main.event.items.SdkReadyItem;
import app.util.log.DebugLog;
import core.app.module.notify.NotificationClickEvent;
import app.splash.SplashAdCallback;
import app.splash.SplashJumpRunnable;
import app.splash.SplashRocketsListener;
import app.media.scan.SettingsStore;
import app.media.scan.TenjinInitializer;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.screen.notify.NotifyActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.PermissionView;

import org.litepal.LitePalApplication;

/**
 * The event bus dispatches SdkReadyItem to onEventMainThread by method name on the main thread;
 * onEvent itself does nothing.
 */
public class SplashActivity extends BaseActivity implements EventHandler {

    @BindView(R.id.layout_padding)
    public FrameLayout container;

    @BindView(R.id.permissionView)
    public PermissionView permissionView;

    @BindView(R.id.splash_rockets)
    public LottieAnimationView splash_rockets;

    /**
     * Set in onDestroy and read when the animation ends, so an ad is not shown on a destroyed
     * activity.
     */
    public boolean destroyed = false;
    /**
     * Set by jumpToMain, so later calls from the timer or the animation do nothing.
     */
    public boolean jumpedToMain = false;
    /**
     * True while an ad show is attempted or has succeeded; jumpToMain does nothing while it is
     * set, and it is put back to false when the show fails.
     */
    public boolean adShown = false;
    /**
     * Set only when startSplashFor runs for an inside entry; onDestroy clears the first-run
     * splash-ad preference only when this is true.
     */
    public boolean adsLoaded = false;

    /**
     * From the intent extra, and forced true for external opens on non-lite devices; it gives a
     * 500 ms splash at speed 15 and skips ad loading.
     */
    public boolean fromOutside;
    /**
     * Created once in onCreate; its priority field decides which ad path every method here takes.
     */
    public SplashAdController insertAds;
    /**
     * Main-looper handler, so the posted jump runs on the UI thread; onDestroy drops everything
     * queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public long startTime = 0;

    /**
     * Read from the "is open external" extra, forwarded to MainActivity, and required for
     * notification handling in handleIntent.
     */
    public boolean openedExternal = false;

    /**
     * Static bridge for code that holds only the activity and needs the instance method.
     */
    public static void animateSplashThen(SplashActivity splashActivity, String action) {
        splashActivity.animateSplashThen(action);
    }

    public static void startSplashFor(SplashActivity splashActivity) {
        splashActivity.startSplashFor();
    }

    /**
     * Starts the splash after consent. Delay examples: first run with the remote first-start flag
     * gives speed 0.1, a 10 s delay and a listener; first run without it gives 0.4 and 5 s. A
     * later outside entry gives 15 and 500 ms, and a later inside entry gives 0.4, a 10 s delay
     * and a listener.
     */
    public final void startSplashFor() {

        // Ad SDK and attribution setup run here, after consent, only when the SDK is not yet
        // initialized; agree_privacy is logged only on this path.
        if (!CleanMasterApp.applovinInitialized) {
            CleanMasterApp.initAppLovin(LitePalApplication.getContext());
            TenjinInitializer.initSdkDaily();

            AdUtils.logEventWithAttribution("agree_privacy", new Bundle());
        }

        startTime = System.currentTimeMillis();

        // The view is set to null in onDestroy, so each use here is null-checked.
        if (splash_rockets != null) {
            splash_rockets.playAnimation();
        }

        // Delay in ms for the jump runnable; 10000 stays in force for an inside entry after the
        // first run.
        long delayMs = 10000;

        if (SettingsStore.isSplashAdFirst()) {

            if (RemoteConfigManager.getInstance().isFirstStartAdOpen()) {
                DebugLog.info("dev", "call isFirsOpen");
                if (splash_rockets != null) splash_rockets.setSpeed(0.1f);
                delayMs = 10000;

                // The rockets listener is attached only on this path and the later inside path;
                // the 5 s and outside paths run without it.
                if (splash_rockets != null) splash_rockets.addAnimatorUpdateListener(new SplashRocketsListener(this));

            } else {

                if (splash_rockets != null) splash_rockets.setSpeed(0.4f);
                delayMs = 5000;
            }

        } else {

            if (fromOutside) {
                if (splash_rockets != null) splash_rockets.setSpeed(15f);
                delayMs = 500;

            } else {
                if (splash_rockets != null) splash_rockets.setSpeed(0.4f);

                if (splash_rockets != null) splash_rockets.addAnimatorUpdateListener(new SplashRocketsListener(this));
            }
        }

        // onDestroy removes this runnable if the activity goes first.
        handler.postDelayed(new SplashJumpRunnable(this), delayMs);

        // Outside entries skip ad loading, so adsLoaded stays false and the first-run preference
        // survives onDestroy.
        if (!fromOutside) {
            SplashAdController controller = insertAds;
            if (controller != null) {
                // Set before any load so results reach this activity; destroyAds sets it back to
                // null.
                controller.callback = new SplashAdCallback(this);
                DebugLog.info("InsertAdsCache", "start loadSplahAds");
                // On the first run the controller is prepared and a load starts at once. The
                // interstitial path stores a cache instance for the open-interstitial unit in the
                // controller, and the app open path uses the shared manager. Later runs only
                // prepare, with no loadAd call here.
                if (SettingsStore.isSplashAdFirst()) {
                    DebugLog.info("InsertAdsCache", "loadSplahAds is first open app..");
                    // type 1 is the full-screen ad, any other type the app open ad
                    if (controller.priority == 1) {
                        controller.prepareInterstitial();
                        (controller.interstitialAd = InsertAdCache.getInstance(controller.activity,
                                AdUtils.getOpenInterstitialUnitId())).loadAd();
                    } else {
                        controller.prepareAppOpenAd();
                        AppOpenAdManager.getInstance(controller.activity).loadAd();
                    }
                } else {
                    DebugLog.info("InsertAdsCache", "loadSplahAds Secondary open app..");
                    if (controller.priority == 1) {
                        controller.prepareInterstitial();
                    } else {
                        controller.prepareAppOpenAd();
                    }
                }
            }
            // Set even when the controller is null, so any inside entry later clears the first-run
            // preference.
            adsLoaded = true;
        }
    }

    /**
     * Releases the controller's ads and starts a fresh load for later use. It is called from
     * finish, or from onDestroy when finish has not run, so the finished flag prevents a second
     * pass.
     */
    public final void destroyAds() {
        SplashAdController controller = insertAds;
        if (controller != null) {
            // type 1 is the full-screen ad, any other type the app open ad
            if (controller.priority == 1) {
                InsertAdCache interstitialAd = controller.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    controller.interstitialAd = null;
                }
                // The fresh load goes through getInstance for the open-interstitial unit, not
                // through the ad just destroyed.
                InsertAdCache.getInstance(controller.activity, AdUtils.getOpenInterstitialUnitId()).loadAd();
            } else {
                AppOpenAdManager openAdPresenter = controller.appOpenAdManager;
                if (openAdPresenter != null) {
                    // Kept only for the log line below.
                    boolean hasEffect = openAdPresenter.isEffective();
                    // Since && binds tighter than ||, the manager is kept when an ad is loaded but
                    // not shown, when a load is in flight, or when isEffective is true. Otherwise
                    // it is torn down.
                    if (openAdPresenter.isAdLoadedSuccess && !openAdPresenter.isShowAd
                            || openAdPresenter.isLoading || openAdPresenter.isEffective()) {
                        DebugLog.info("MAXOpenAdPresente",
                                StringUtils.builder("onDestroy isAdLoadedSuccess = ")
                                .append(openAdPresenter.isAdLoadedSuccess).append(" isShowAd = ")
                                .append(openAdPresenter.isShowAd).append(" isLoading = ")
                                .append(openAdPresenter.isLoading).append(" isHasEffect = ").append(hasEffect)
                                .toString());
                    } else {
                        // Tear-down path: the MAX ad is destroyed, the callback dropped, and the
                        // static instance and cache reset.
                        MaxAppOpenAd appOpenAd = openAdPresenter.appOpenAd;
                        if (appOpenAd != null) {
                            appOpenAd.destroy();
                        }
                        DebugLog.info("MAXOpenAdPresente", "onDestroy successful");
                        openAdPresenter.appOpenAd = null;
                        openAdPresenter.callback = null;
                        AppOpenAdManager.instance = null;
                        AppOpenAdManager.cache.clear();
                    }
                    // The controller drops its reference on both paths, whether or not the shared
                    // manager was kept.
                    controller.appOpenAdManager = null;
                }
                AppOpenAdManager.getInstance(controller.activity).loadAd();
            }
            // Drops the SplashAdCallback that holds this activity.
            controller.callback = null;
        }
    }

    /**
     * Without consent, the animation pauses and the consent view is shown; startSplashFor waits
     * for the listener. splash_rockets is not null-checked here because onCreate calls this right
     * after binding.
     */
    public final void checkPrivacy() {
        if (!SettingsStore.isPrivacyAgreed()) {
            splash_rockets.pauseAnimation();
        }

        if (!SettingsStore.isPrivacyAgreed()) {
            AdUtils.logEventWithAttribution("agree_dialog_show", new Bundle());
            permissionView.setVisibility(View.VISIBLE);
            permissionView.setSuccessListener(new SplashCallback(this));
        } else {
            startSplashFor();
        }
    }

    /**
     * Set by finish; onDestroy reads it to skip a second destroyAds, and the event and animation
     * paths read it to skip work.
     */
    public boolean finished = false;

    /**
     * super.finish runs first, then the flag is set and ads are released; onDestroy later
     * unregisters from the bus again.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
        destroyAds();

        // Pairs with the bus registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Views must be bound before checkPrivacy touches them. handleIntent runs before the
     * controller is built because on Android 12 and later it may overwrite fromOutside.
     */
    @Override
    @SuppressLint("Range")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        EventBus eventBus = EventBus.getDefault();
        // Checked first so a recreated instance is not subscribed twice and does not get events
        // twice. The matching removal is in finish and onDestroy.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Example: "is open external" true on a non-lite device forces fromOutside to true even
        // when data_enter_outside is false.
        fromOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        openedExternal = getIntent().getBooleanExtra("is open external", false);
        if (openedExternal && !AdUtils.isLiteDevice()) {
            fromOutside = true;
        }

        handleIntent(getIntent());
        // A controller that already exists is kept.
        if (insertAds == null) {
            insertAds = new SplashAdController(this, openedExternal);
        }


        // Any exception while checking consent or starting the splash finishes the activity.
        try {
            checkPrivacy();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // The delayed jump is dropped with the activity.
        handler.removeCallbacksAndMessages(null);

        // Skipped when finish already ran destroyAds.
        if (!finished) {
            destroyAds();
        }

        // Releases the consent view's ButterKnife bindings, then clears the field so this is done
        // once.
        if (permissionView != null) {
            Unbinder unbinder = permissionView.unbinder;
            if (unbinder != null) {
                unbinder.unbind();
                permissionView.unbinder = null;
            }
        }
        EventBus.getDefault().unregister(this);

        // After a splash that loaded ads, the preference becomes false, so the next launch takes
        // the later-run paths. An outside first entry leaves it true.
        if (adsLoaded && SettingsStore.isSplashAdFirst()) {
            StringUtils.putBoolean(SettingsStore.prefs, "splash_ad_first", false);
        }

        // Setting the field to null makes the null checks in startSplashFor and animateSplashThen
        // skip the view after teardown.
        if (splash_rockets != null) {
            splash_rockets.cancelAnimation();
            splash_rockets = null;
        }
    }

    /**
     * Required by EventHandler; intentionally does nothing.
     */
    @Override
    public void onEvent(Object o) {
    }

    /**
     * Once the ad SDK has initialized (SdkReadyItem), the load is retried only if the splash is alive
     * and the ad is neither loading, loaded, nor shown.
     */
    public void onEventMainThread(SdkReadyItem event) {

        if (insertAds != null && !finished) {
            // The controller's activity is checked for finishing, besides this activity's finished
            // flag.
            Activity adActivity = insertAds.activity;
            if (adActivity != null && !adActivity.isFinishing()) {

                DebugLog.info("InsertAdsCache", "notifyAction notifyActionLoadAd ");
                SplashAdController controller = insertAds;
                if (controller.priority == 1) {
                    InsertAdCache interstitialAd = controller.interstitialAd;
                    if (interstitialAd != null && !interstitialAd.isLoading && !interstitialAd.isShowAd) {
                        interstitialAd.loadAd();
                    }
                } else {
                    AppOpenAdManager openAdPresenter = controller.appOpenAdManager;
                    if (openAdPresenter != null && !openAdPresenter.isAdLoadedSuccess
                            && !openAdPresenter.isLoading) {
                        openAdPresenter.loadAd();
                    }
                }
            }
        }
    }

    /**
     * Recomputes the entry flags from the new intent the same way onCreate does, and keeps the
     * intent for the extras that jumpToMain hands on.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            fromOutside = intent.getBooleanExtra("data_enter_outside", false);
            openedExternal = intent.getBooleanExtra("is open external", false);
            if (openedExternal && !AdUtils.isLiteDevice()) {
                fromOutside = true;
            }

            // handleIntent can override fromOutside again. Nothing restarts the splash, so the new
            // flags only affect code that reads them afterwards, such as jumpToMain.
            handleIntent(intent);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The empty body swallows Back, so the splash cannot be left while the jump or ad is pending.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Always sets the app's jumpedFlag. Notification handling runs only on Android 12 and later
     * and only for external opens. On lite devices it makes fromOutside equal to the first-run
     * splash preference.
     */
    public void handleIntent(Intent intent) {
        CleanMasterApp.jumpedFlag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && openedExternal) {

            if (AdUtils.isLiteDevice()) {
                fromOutside = SettingsStore.isSplashAdFirst();
            }

            // 0 is the default and means there is no notification to cancel or report.
            int notifyId = intent.getIntExtra("channelCode", 0);
            if (notifyId != 0) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
                CleanMasterApp.eventBus.post(new NotificationClickEvent());
            }

            // Without a notification type nothing is logged. A button extra of -1 (the default)
            // matches no case, so nothing is logged either.
            String notifyType = intent.getStringExtra("notofy_type");
            if (TextUtils.isEmpty(notifyType)) {
                return;
            }

            int clickRes = intent.getIntExtra("com_fennozo_cleanextra_click_button", -1);
            String timing = intent.getStringExtra("timing");
            // Each case pairs a layout id with a numeric code. Pop-up notifications log the "top"
            // events, and boost and cool pop-ups also record the chosen feature, a success flag
            // and the current time.
            switch (clickRes) {
                case 10010:
                    AdUtils.logEventWithAttribution("click_noti_install_apk_sdk12", new Bundle());
                    break;
                case R.id.ll_pin:
                case 10006:
                    if (notifyType.equals("notofy_type_pop_up")) {
                        AdUtils.logEventWithAttribution("notify_power_click_top_sdk12", new Bundle());
                    } else {
                        AdUtils.logEventWithAttribution("click_noti_power_new_sdk12", new Bundle());
                    }
                    break;
                case R.id.ll_text:
                    AdUtils.logEventWithAttribution("click_noti_home_new_sdk12", new Bundle());
                    break;
                case R.id.ll_boost:
                case 10004:
                    if (notifyType.equals("notofy_type_pop_up")) {
                        SettingsStore.setShowCoolerOrBoost(NotifyActivity.PHONE_BOOST_TYPE);
                        SettingsStore.setClickCleanRamSuccess(true);
                        SettingsStore.setTimeAlarmPhoneBoost(System.currentTimeMillis());
                        AdUtils.logEventWithAttribution("notify_memory_click_top_sdk12", new Bundle());
                    } else {
                        AdUtils.logEventWithAttribution("click_noti_boost_new_sdk12", new Bundle());
                    }
                    break;
                case R.id.ll_cooldown:
                case 10005:
                    if (notifyType.equals("notofy_type_pop_up")) {
                        SettingsStore.setShowCoolerOrBoost(NotifyActivity.CPU_COOLER_TYPE);
                        SettingsStore.setClickCleanRamSuccess(true);
                        SettingsStore.setTimeAlarmPhoneBoost(System.currentTimeMillis());
                        AdUtils.logEventWithAttribution("notify_cool_click_top_sdk12", new Bundle());
                    } else {
                        AdUtils.logEventWithAttribution("click_noti_cool_new_sdk12", new Bundle());
                    }
                    break;
                case R.id.ll_cleanup:
                case 10007:
                    if (notifyType.equals("notofy_type_pop_up")) {
                        // An empty timing logs nothing; "timing" logs the clean event and any
                        // other value logs the uninstall event.
                        if (!TextUtils.isEmpty(timing)) {
                            if ("timing".equals(timing)) {
                                AdUtils.logEventWithAttribution("notify_clean_click_top_sdk12", new Bundle());
                            } else {
                                AdUtils.logEventWithAttribution("notify_uninstall_click_top_sdk12", new Bundle());
                            }
                        }
                    } else {
                        AdUtils.logEventWithAttribution("click_noti_clean_new_sdk12", new Bundle());
                    }
                    break;
            }
        }
    }

    /**
     * Resumes the animation and, when it ends, either jumps or tries the ad. Actions other than
     * the two handled strings do nothing at the end.
     */
    public final void animateSplashThen(String action) {
        if (splash_rockets == null) return;

        float lastProgress = splash_rockets.getProgress();
        // playAnimation starts from the beginning, so the saved progress is restored right after
        // and the animation continues from where it was.
        splash_rockets.playAnimation();

        splash_rockets.setProgress(lastProgress);
        splash_rockets.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                switch (action) {
                    case "jump_To_MainActivity":
                        jumpToMain(SplashActivity.this);
                        break;
                    case "show_ads":
                        if (insertAds == null)
                            break;

                        boolean show_ads_flag = false;
                        // With the remote first-start flag, an ad is shown whenever the activity
                        // is alive. Otherwise the first run never shows one: for example, flag off
                        // and preference true gives false and an immediate jump.
                        if (RemoteConfigManager.getInstance().isFirstStartAdOpen()) {
                            show_ads_flag = !destroyed && !finished;
                            DebugLog.info("dev", "!isDestroy&&!isFinish");
                        } else {
                            show_ads_flag = !destroyed && !finished && !SettingsStore.isSplashAdFirst();
                        }

                        if (show_ads_flag) {
                            //按照广告展示的方式，触发展示广告
                            adShown = true;
                            boolean showSuccess = false;
                            SplashAdController controller = insertAds;
                            if (controller.priority == 1) {
                                DebugLog.info("InsertAdsCache", "onAnimationEnd TYPE_SHOW_ADSY = ");
                                // The interstitial shows through the cache instance for the unit,
                                // with placement "first" or "not_first", and its return value
                                // decides success.
                                if (controller.interstitialAd != null) {
                                    DebugLog.info("InsertAdsCache", "onAnimationEnd ad_open_full_show = ");
                                    AdUtils.logEventWithAttribution("ad_open_full_show", new Bundle());
                                    String placement = SettingsStore.isSplashAdFirst() ? "first" : "not_first";
                                    showSuccess = InsertAdCache.getInstance(controller.activity,
                                            AdUtils.getOpenInterstitialUnitId()).showAd(placement);
                                }
                            } else {
                                DebugLog.info("InsertAdsCache", "onAnimationEnd TYPE_SHOW_ADSY = ");
                                // The controller's manager must be non-null, but the ad shown
                                // comes from the shared instance. It shows only when loaded and
                                // ready; otherwise the failure reasons are logged. showAd returns
                                // nothing, so success is assumed once it is called.
                                if (controller.appOpenAdManager != null) {
                                    DebugLog.info("InsertAdsCache", "onAnimationEnd ad_open_full_show = ");
                                    AdUtils.logEventWithAttribution("ad_real_open_ad_show", new Bundle());
                                    String placement = SettingsStore.isSplashAdFirst() ? "first_open_ad" : "not_first_open_ad";
                                    AppOpenAdManager presenter = AppOpenAdManager.getInstance(controller.activity);
                                    MaxAppOpenAd appOpenAd = presenter.appOpenAd;
                                    if (appOpenAd == null) {
                                        AdUtils.logEventWithAttribution("ad_real_open_showad_false_appOpenAd_null", new Bundle());
                                    } else if (presenter.isAdLoadedSuccess && appOpenAd.isReady()) {
                                        AdUtils.logEventWithAttribution("ad_real_open_load_succes_show", new Bundle());
                                        presenter.appOpenAd.showAd(placement);
                                        showSuccess = true;
                                    } else {
                                        AdUtils.logEventWithAttribution("ad_real_open_showad_false", new Bundle());
                                        if (!presenter.isAdLoadedSuccess) {
                                            AdUtils.logEventWithAttribution("ad_real_open_showad_false_isAdLoadedSuccess", new Bundle());
                                        }
                                        if (!presenter.appOpenAd.isReady()) {
                                            AdUtils.logEventWithAttribution("ad_real_open_showad_false_isReady", new Bundle());
                                        }
                                    }
                                }
                            }

                            // After a successful show, adShown stays true, so every jumpToMain
                            // call is ignored until it is cleared.
                            if (!showSuccess) {
                                adShown = false;
                                jumpToMain(SplashActivity.this);
                            }

                        } else {
                            jumpToMain(SplashActivity.this);
                        }
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Runs once: it is blocked after a jump and while an ad is shown. The activity is finished
     * even when "not jump main activity" suppresses the start.
     */
    public static void jumpToMain(SplashActivity splashActivity) {
        if (!splashActivity.jumpedToMain && !splashActivity.adShown) {

            Intent mainIntent = new Intent(splashActivity, MainActivity.class);
            // NEW_TASK with CLEAR_TOP reuses an existing MainActivity in the task instead of
            // stacking another above older screens.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            boolean isNotJump = false;

            Intent intent = splashActivity.getIntent();
            if (intent != null) {
                int outside_data_function = intent.getIntExtra("data open function", 0);
                if (outside_data_function != 0) {
                    // On non-lite devices, cooler, boost and power-saving requests are redirected;
                    // for example, PHONE_BOOST.id arrives at MainActivity as DEVICE_INFO.id. Lite
                    // devices pass the id unchanged, and 0 adds no extra.
                    if (!AdUtils.isLiteDevice()) {
                        if (outside_data_function == Config.FUNCTION.CPU_COOLER.id
                                || outside_data_function == Config.FUNCTION.PHONE_BOOST.id
                                || outside_data_function == Config.FUNCTION.POWER_SAVING.id) {
                            mainIntent.putExtra("data open function", Config.FUNCTION.DEVICE_INFO.id);
                        } else {
                            mainIntent.putExtra("data open function", outside_data_function);
                        }
                    } else {
                        mainIntent.putExtra("data open function", outside_data_function);
                    }

                }

                isNotJump = intent.getBooleanExtra("not jump main activity", false);

                mainIntent.putExtra("data_enter_outside", intent.getBooleanExtra("data_enter_outside", false));
                // The banner extra defaults to true when the splash intent lacks it.
                mainIntent.putExtra("data_enter_outside_show_banner_na", intent.getBooleanExtra("data_enter_outside_show_banner_na", true));
                mainIntent.putExtra("is open external", splashActivity.openedExternal);

                // Only the app-info function also forwards the ApplicationInfo parcelable from the
                // splash intent.
                if (outside_data_function == Config.FUNCTION.APP_INFO.id) {
                    mainIntent.putExtra("com_fennozo_cleanextra_notfy_app_install",
                            (ApplicationInfo) splashActivity.getIntent().getParcelableExtra("com_fennozo_cleanextra_notfy_app_install"));
                }
            }
            if (!isNotJump) {
                safedkStartActivity(splashActivity, mainIntent);
            }

            // Set before finish so any callback that fires during teardown finds the jump already
            // done.
            splashActivity.jumpedToMain = true;
            splashActivity.finish();
        }
    }

    /**
     * Logs a fixed marker, then starts the activity; a null intent is ignored after the log.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Consent listener given to the PermissionView: once the user agrees it starts the splash of
     * this activity.
     */
    public static class SplashCallback implements PermissionView.SuccessListener {
        /**
         * Strong reference, so the activity stays reachable while the PermissionView holds this
         * listener.
         */
        public final SplashActivity activity;

        public SplashCallback(SplashActivity activity) {
            this.activity = activity;
        }
    }
}
