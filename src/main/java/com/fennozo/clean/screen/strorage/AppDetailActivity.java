/*
 * Shows details for one installed app, passed as a PackageInfo extra, in two tab fragments under a
 * full-screen scan overlay, with a banner and an interstitial from the base class. onCreate binds
 * views, reads the extras, builds the general and permission fragments, shows the first, then
 * plays the overlay animation. For an external open on a lite device it also runs a one-second
 * tick chain that, from the fourth tick, ends the overlay and shows the back ad once the
 * interstitial is absent, ready or loading. Lifecycle methods pause, resume and tear down the
 * banner and the tick subscription.
 */
package com.fennozo.clean.screen.strorage;

import app.ads.core.util.AdUtils;
import de.greenrobot.event.EventBus;
import app.ads.applovin.main.event.items.NoDataItem;
import app.clean.core.animation.ScanAnimEndListener;
import app.storage.ui.AppDetailRadioListener;
import app.storage.ui.AppDetailStopListener;
import app.lifecycle.scope.binding.ScopeBinder;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.safedk.android.utils.Logger;
import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.screen.BaseInertAdActivity;
import com.fennozo.clean.screen.lragefile.AppGeneralFragment;
import com.fennozo.clean.screen.lragefile.PermissionFragment;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.AppDetailTabView;
import com.fennozo.clean.widget.ScanAppView;

import io.reactivex.internal.operators.single.SingleToFlowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppDetailActivity extends BaseInertAdActivity {
    @BindView(R.id.between_view)
    public AdBetweenView between_view;
    @BindView(R.id.bannerAd)
    public MAXBannerView bannerView;
    @BindView(R.id.tabView)
    public AppDetailTabView tabView;
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    /**
     * Subscription of the tick chain; it stays null unless the overlay loops, so every dispose
     * checks for null first.
     */
    public Disposable scanDisposable;
    @BindView(R.id.scan_view)
    public ScanAppView scan_view;
    /**
     * Read from the "intent_installappinfo" extra; it may be null, and then no fragments are
     * built.
     */
    public PackageInfo appInfo;
    /**
     * Holds the general fragment at index 0 and the permission fragment at index 1 once appInfo is
     * present; it is empty otherwise.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment last passed to showFragment, hidden before the next one is shown.
     */
    public Fragment currentFragment;
    public Unbinder unbinder;
    /**
     * Comes from the "is open external" extra; it is false when started via launch, which never
     * sets that extra.
     */
    public boolean openedExternally = false;

    /**
     * Starts the screen without the external extra, so openedExternally reads false and the
     * overlay plays once.
     */
    public static void launch(Activity activity, PackageInfo app) {

        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("intent_installappinfo", app);
        startActivityFromActivity(activity, intent);
    }

    @Override
    public void refreshUi() {
        // Loads the "main" placement only if no load has been requested yet, so repeated refreshes
        // do not reload the banner.
        if (bannerView != null && !bannerView.adLoadRequested) {
            bannerView.loadAd("main");
        }
    }

    @Override
    public Config.FUNCTION getFunction() {
        return Config.FUNCTION.APP_INFO;
    }

    @Override
    public AdBetweenView getAdView() {
        return between_view;
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only for an external open on a full (not lite) device;
        // every other case just finishes.
        if (!AdUtils.isLiteDevice() && openedExternally) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Count of ticks already handled, from 0 to 9; the subscriber reads it before incrementing, so
     * the first tick sees 0.
     */
    public int scanProgress = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        unbinder = ButterKnife.bind(this);
        appInfo = getIntent().getParcelableExtra("intent_installappinfo");
        openedExternally = getIntent().getBooleanExtra("is open external", false);

        // The "function" placement is requested on every creation, whatever the external flag.
        bannerView.loadAd("function");

        // A NoDataItem goes to the default EventBus when an interstitial exists but is not yet
        // effective; a null interstitial posts nothing here.
        if (interstitialAd != null && !interstitialAd.isAdEffective()) {
            EventBus.getDefault().post(new NoDataItem());
        }

        backButton.setVisibility(View.VISIBLE);

        // Both fragments get the same PackageInfo under the key the intent used; without appInfo
        // the toolbar keeps its text and no tab content appears, though the overlay still plays.
        if (appInfo != null) {
            tv_toolbar.setText(AdUtils.getAppName(this, appInfo.applicationInfo));
            Fragment generalFragment = new AppGeneralFragment();
            Bundle generalArgs = new Bundle();
            generalArgs.putParcelable("intent_installappinfo", appInfo);
            generalFragment.setArguments(generalArgs);
            fragments.add(generalFragment);
            Fragment permissionFragment = new PermissionFragment();
            Bundle permissionArgs = new Bundle();
            permissionArgs.putParcelable("intent_installappinfo", appInfo);
            permissionFragment.setArguments(permissionArgs);
            fragments.add(permissionFragment);
            showFragment(fragments.get(0));
        }
        // The overlay loops only for an external open on a lite device. Only then
        // does the tick chain below end it; otherwise the animation plays once.
        boolean isLoop = false;
        if (openedExternally) {
            isLoop = AdUtils.isLiteDevice();
        }
        scan_view.setLottieLoop(isLoop);
        if (isLoop) {
            // A delayed single tick, repeated nine times, drives the scan progress
            Single<Object> delayedTick = Single.create(emitter -> {
                emitter.onSuccess(0);
            }).subscribeOn(Schedulers.io())
                    .delay(1000L, TimeUnit.MILLISECONDS);
            // repeat needs a Flowable, so the Single is fused or wrapped; each repeat subscribes
            // again, giving nine ticks about one second apart, delivered on the main thread.
            scanDisposable = (delayedTick instanceof FuseToFlowable
                    ? ((FuseToFlowable) delayedTick).fuseToFlowable() : new SingleToFlowable<>(delayedTick))
                    .repeat(9L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ScopeBinder.bind(CompletableSubject.create()))
                    .subscribe(integer -> {
                        // On the ninth tick (scanProgress 0 to 7 already handled), the overlay
                        // animation stops, the overlay is hidden and no more ticks are taken.
                        if (scanProgress >= 8) {
                            // scan_view is null once unbind has cleared the bound views, so it is
                            // checked before use.
                            if (scan_view != null) {
                                if (scan_view.ll_anmation != null) {
                                    scan_view.ll_anmation.pauseAnimation();
                                }
                                scan_view.setVisibility(View.GONE);
                            }
                            if (scanDisposable != null) {
                                scanDisposable.dispose();
                            }
                        }
                        // From progress 3 to 7 (the fourth to eighth tick, about 4 to 8 seconds
                        // in), the overlay ends early and the back ad shows once the interstitial
                        // is absent, effective or loading; otherwise a NoDataItem is posted and
                        // the next tick tries again.
                        if (scanProgress >= 3 && scanProgress < 8) {
                            if (interstitialAd == null || interstitialAd.isAdEffective() || interstitialAd.isLoading) {
                                showBackAd(false);
                                if (scanDisposable != null) {
                                    scanDisposable.dispose();
                                }
                                if (scan_view != null) {
                                    if (scan_view.ll_anmation != null) {
                                        scan_view.ll_anmation.pauseAnimation();
                                    }
                                    scan_view.setVisibility(View.GONE);
                                }
                            } else {
                                EventBus.getDefault().post(new NoDataItem());
                            }
                        }
                        // Runs after both checks, so tick n is handled with scanProgress equal to
                        // n-1; with no early stop it ends at 9.
                        scanProgress++;
                    });
        }

        // The overlay is shown and its animation started whether or not it loops; the end listener
        // gets the view and a stop listener holding this activity.
        scan_view.setVisibility(View.VISIBLE);
        ScanAppView scanView = this.scan_view;
        AppDetailStopListener stopListener = new AppDetailStopListener(this);
        scanView.setVisibility(View.VISIBLE);
        scanView.ll_anmation.playAnimation();
        scanView.ll_anmation.addAnimatorListener(new ScanAnimEndListener(scanView, stopListener));

        // Tab selection changes go to an AppDetailRadioListener holding this activity.
        tabView.setOnCheckedChangeListener(new AppDetailRadioListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets every bound view field to null and throws if repeated, so unbinder is
        // nulled right after.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Disposing stops any remaining ticks, so the subscriber no longer runs after destruction.
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
    }
    @Override
    public void onPause() {
        // Refresh is paused on every pause but resumed only when a load was requested, so a banner
        // that never loaded stays idle.
        if (bannerView != null) {
            bannerView.pauseRefresh();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        if (bannerView != null && bannerView.adLoadRequested) {
            bannerView.resumeRefresh();
        }
        super.onResume();

    }
    /**
     * Like launch, but takes any Context and sets the external flag, which decides back behaviour
     * and whether the overlay loops.
     */
    public static void launchExternal(Context context, PackageInfo app, boolean isOpenExternal) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra("is open external", isOpenExternal);
        intent.putExtra("intent_installappinfo", app);
        startActivityFromContext(context, intent);
    }

    /**
     * Hides the current fragment, then adds the target into main_fragment on first use or shows it
     * on later calls, all in one committed transaction; the target then becomes current.
     */
    public final void showFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        if (!targetFragment.isAdded()) {
            transaction.add(R.id.main_fragment, targetFragment).commit();
        } else {
            transaction.show(targetFragment).commit();
        }

        currentFragment = targetFragment;
    }

    /**
     * Logs the call through the SafeDK logger, then starts the intent; a null intent is ignored
     * without error.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startActivityFromActivity but starts from any Context.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
