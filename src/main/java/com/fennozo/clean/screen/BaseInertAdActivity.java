/*
 * Base for feature screens that may show an interstitial ad when the user leaves. onCreate takes
 * the cached insert-unit ad and attaches a listener, and an SdkReadyItem event starts loading it.
 * A back press passes through onBackPressed, which checks the remote-config interval and back-show
 * JSON, then through showBackAd and handleBackPress. Those either show the ad or fall back to the
 * result screen or the default back. finish and onDestroy share the finishing and destroyed flags,
 * so the ad is released by whichever of the two runs first.
 */
package com.fennozo.clean.screen;

import de.greenrobot.event.EventBus;

import app.ads.inert.DelayedAdRunnable;
import app.ads.inert.InertAdListener;
import app.ads.applovin.main.event.items.NoDataItem;
import app.ads.applovin.main.event.items.SdkReadyItem;
import app.ads.insert.InsertAdCache;
import app.firebase.config.RemoteConfigManager;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.firebase.bean.BackShowInShow;
import com.fennozo.clean.screen.strorage.AppDetailActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;

public abstract class BaseInertAdActivity extends BaseActivity {

    public InsertAdCache interstitialAd;
    /**
     * Whether the current leave came from a back press; showBackAd reads it when the ad interval
     * has not elapsed.
     */
    public boolean backClicked = false;
    public boolean backHandled = false;
    public boolean finishing = false;
    public boolean destroyed = false;

    public static void dispatchBackPress(BaseInertAdActivity activity, boolean isBackPressed) {
        activity.handleBackPress(isBackPressed);
    }

    public abstract void refreshUi();

    public abstract Config.FUNCTION getFunction();

    public abstract AdBetweenView getAdView();

    /**
     * Opens this feature's result screen and finishes; AppDetailActivity and screens with no
     * function stay open.
     */
    public final void closeWithAd() {
        if (this instanceof AppDetailActivity) {
            return;
        }
        if (getFunction() != null) {
            openResultScreen(getFunction());
            finish();
        }
    }

    public final void releaseAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        EventBus.getDefault().post(new NoDataItem());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same cache object is fetched again in onStart by unit id; releaseAd destroys it and
        // clears only this field.
        interstitialAd = InsertAdCache.getInstance(this, AdUtils.getInsertUnitId());
        interstitialAd.listener = new InertAdListener(this);

        EventBus.getDefault().post(new NoDataItem());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Sets the app-wide skipNextStart flag to whether the insert or the open-interstitial unit
        // is showing, before super.onStart runs.
        if (InsertAdCache.getInstance(this, AdUtils.getInsertUnitId()).isShowing
                || InsertAdCache.getInstance(this, AdUtils.getOpenInterstitialUnitId()).isShowing) {
            CleanMasterApp.skipNextStart = true;
        } else {
            CleanMasterApp.skipNextStart = false;
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyed = true;
        // When finishing is set, finish has already released the ad, so this covers destruction
        // without a finish call.
        if (!finishing) {
            releaseAd();
        }
        if (getAdView() != null) {
            getAdView().cancelCountdown();
        }
    }

    @Override
    public void finish() {
        finishing = true;
        // After onDestroy the ad is already released, so it is not released twice.
        if (!destroyed) {
            releaseAd();
        }
        super.finish();
    }

    public final void handleBackPress(boolean showAd) {
        backClicked = showAd;
        boolean show = false;
        if (interstitialAd != null) {
            if (showAd) {
                StringUtils.logEvent("ad_complete_full_show_back");
            }
            StringUtils.logEvent("ad_complete_full_show");
            // place stays empty unless the call came from a back press; every call logs
            // ad_complete_full_show, and back presses also log the _back event.
            String place = "";
            if (backClicked) {
                place = "complete_back_show";
            }
            show = interstitialAd.showAd(place);
        }

        // After this, onBackPressed skips the ad branch and goes straight to the default back
        // handling, also for the call just below.
        backHandled = true;
        // With no ad shown, a non-back call leaves through the result screen instead.
        if (!show) {
            if (!showAd)
                closeWithAd();
            else
                onBackPressed();
        }
    }

    public void showBackAd(boolean isBackPressed) {
        // With the interval elapsed and the network open, the ad waits for the ad view's callback,
        // which then posts a DelayedAdRunnable to the UI thread; without network the leave is
        // handled at once.
        if (RemoteConfigManager.getInstance().isInsertAdIntervalElapsed()) {
            if (interstitialAd != null && interstitialAd.isNetworkOpen) {
                getAdView().setCallBack(() -> runOnUiThread(new DelayedAdRunnable(this, isBackPressed)));
            } else {
                handleBackPress(isBackPressed);
            }
        } else {
            // Interval not elapsed: leave without an ad, through the result screen unless the last
            // handled leave was a back press.
            if (!backClicked) {
                closeWithAd();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The ad path needs a loaded ad, no earlier handled back press, an elapsed interval and a
        // back-show config that says show; missing any one of these falls through to the default
        // back.
        if (interstitialAd != null && interstitialAd.isAdEffective() && !backHandled) {
            if (RemoteConfigManager.getInstance().isInsertAdIntervalElapsed()) {
                RemoteConfigManager config = RemoteConfigManager.getInstance();
                BackShowInShow show = new BackShowInShow();
                String json = FirebaseRemoteConfig.getInstance().getString(config.intervalBackShowKey);
                try {
                    // Empty or unparsable JSON keeps the default BackShowInShow, whose isShow then
                    // decides.
                    if (!TextUtils.isEmpty(json)) {
                        show = new Gson().fromJson(json, BackShowInShow.class);
                    }
                } catch (Exception e) {
                }
                if (show.isShow()) {
                    AdUtils.logEventWithAttribution("ad_insert_back_go_to_show", new Bundle());
                    showBackAd(true);
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    public void onEventMainThread(SdkReadyItem event) {
        // Loading is skipped while a load is in progress; the UI is refreshed either way.
        if (interstitialAd != null && !interstitialAd.isLoading) {
            interstitialAd.loadAd();
        }
        refreshUi();
    }
}
