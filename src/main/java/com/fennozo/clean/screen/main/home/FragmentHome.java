/*
 * Builds and drives the home screen. onCreateView inflates the layout, binds the views, registers
 * on the default EventBus, and sets up two lists: the header carousel fed by HomeHeadAdapter and
 * the horizontal tool list fed by FunctionAdapter. Lifecycle callbacks pause and resume the MAX
 * banner's refresh. EventBus events (HomeAdEvent, HeadViewLoadAd) and the EventHandler callback
 * (SdkReadyItem) restart the carousel or start ad loads. refreshHeadBanner is the shared step that
 * posts a header refresh and decides whether the carousel loops, based on CleanJunkManager state
 * and whether the header ad has loaded. onDestroy releases the banner, the header view's listeners
 * and the header native ad before unregistering.
 */
package com.fennozo.clean.screen.main.home;

import org.litepal.LitePalApplication;
import de.greenrobot.event.EventBus;

import app.clean.task.CleanJunkManager;
import app.ads.insert.NativeAdsCache;
import app.ads.core.util.AdUtils;
import app.ui.home.click.HomeClickListener;
import events.core.EventHandler;
import app.ads.applovin.main.event.items.SdkReadyItem;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.FunctionAdapter;
import com.fennozo.clean.adapter.HomeHeadAdapter;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.ads.max.adview.BannerNativeView;
import com.fennozo.clean.cleanjunk.event.HeadViewLoadAd;
import com.fennozo.clean.cleanjunk.event.HeadViewRefreshEvent;
import com.fennozo.clean.cleanjunk.event.HomeAdEvent;
import com.fennozo.clean.screen.BaseFragment;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.GridSpacingItemDecoration;
import com.fennozo.clean.widget.HomeHeadView;
import com.fennozo.clean.widget.banner.Banner;
import com.fennozo.clean.widget.banner.indicator.CircleIndicator;
import com.fennozo.clean.widget.banner.transformer.ZoomOutPageTransformer;

/**
 * Home screen fragment. It hosts the header carousel, the MAX banner and the horizontal tool list,
 * and it receives events from the EventBus.
 */
public class FragmentHome extends BaseFragment implements
        FunctionAdapter.Listener, EventHandler {
    @BindView(R.id.rcv_home_horizontal)
    public RecyclerView rcvHorizontal;
    @BindView(R.id.layout_padding)
    public RelativeLayout header;
    @BindView(R.id.img_setting)
    public ImageView img_setting;
    @BindView(R.id.banner)
    public MAXBannerView bannerView;
    @BindView(R.id.banner_layout)
    public Banner banner_layout;


    public FunctionAdapter functionAdapter;
    public HomeHeadAdapter headAdapter;

    /**
     * Written with System.currentTimeMillis() when the delayed task started by HeadViewLoadAd
     * runs.
     */
    public long lastLoadTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        ButterKnife.bind(this, view);
        // The view can be created again while this fragment instance lives on; the guard keeps
        // the fragment from registering twice. It unregisters in onDestroyView and onDestroy.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        headAdapter = new HomeHeadAdapter(new HomeClickListener(this));
        // Posted rather than called directly, so it runs after this method returns, when
        // setAdapter below has already given the carousel its adapter.
        banner_layout.post(this::refreshHeadBanner);
        banner_layout.addBannerLifecycleObserver(this);
        banner_layout.setAdapter(headAdapter, false)
                .setStartPosition(1)
                .setScrollTime(800)
                .setLoopTime(6000L)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setPageTransformer(new ZoomOutPageTransformer());

        if (null != getActivity()) {
            // Bundle.getBoolean yields false for a missing key, so the home native ad cache loads
            // unless the fragment was opened with isExternal true. The flag is then cleared, so a
            // later view creation with the same arguments does load it.
            if (!getArguments().getBoolean("isExternal")) {
                NativeAdsCache.getInstance(LitePalApplication.getContext(), "nativeads_cache_home").loadAd();
            }
            getArguments().putBoolean("isExternal", false);
        }

        img_setting.setOnClickListener(v -> {
            AdUtils.logEventWithAttribution("click_main_setting", new Bundle());
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The settings icon switches the host pager to page index 1. The cast assumes the
                // host activity is MainActivity.
                ViewPager viewPagerHome = ((MainActivity)activity).mViewPagerHome;
                if (viewPagerHome != null) {
                    viewPagerHome.setCurrentItem(1);
                }
            }
        });

        // Setting the listener routes tool clicks from the adapter to onFunctionClick.
        functionAdapter = new FunctionAdapter(Config.HOME_FUNCTIONS, Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL);
        rcvHorizontal.addItemDecoration(new GridSpacingItemDecoration(getContext(), 1, 10));
        rcvHorizontal.setAdapter(functionAdapter);
        functionAdapter.listener = this;

        return view;
    }

    @Override
    public void onDestroy() {
        // Teardown order: the MAX banner first, then the header view is detached from both event
        // buses and its scan animation cancelled, then the header native ad is released, and only
        // then does super run.
        if (bannerView != null) {
            bannerView.destroy();
        }
        HomeHeadView headView = headAdapter != null ? headAdapter.headView : null;
        if (headView != null) {
            EventBus.getDefault().unregister(headView);
            headView.lottie_scan.cancelAnimation();
            CleanMasterApp.eventBus.unregister(headView.eventListener);
        }
        if (headAdapter != null) {
            BannerNativeView bannerNative = headAdapter.bannerView;
            if (bannerNative != null) {
                bannerNative.releaseAd();
            }
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view can register again
        // without a duplicate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, as the onEventMainThread name requires for this EventBus;
     * turns looping back on and restarts the carousel.
     */
    public void onEventMainThread(HomeAdEvent event){
        banner_layout.isAutoLoop(true);
        banner_layout.start();
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pauseRefresh();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh resumes only for a banner whose load was already requested, matching
        // pauseRefresh in onPause.
        if (bannerView != null && bannerView.adLoadRequested) {
            bannerView.resumeRefresh();
        }

        MainActivity activity = (MainActivity) getActivity();
        // When the host activity's shouldScanOnStart flag is set, the main banner is loaded on
        // each resume.
        if (activity != null && activity.shouldScanOnStart) {
            bannerView.loadAd("main");
        }
        // Re-evaluates carousel looping on every resume, since the clean state may have changed
        // while the screen was away.
        getActivity().runOnUiThread(this::refreshHeadBanner);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onEventMainThread(HeadViewLoadAd event) {
        // After a 1500 delay the task reloads the same home native ad cache used in onCreateView
        // and restarts the looping carousel if it is still bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdsCache.getInstance(LitePalApplication.getContext(), "nativeads_cache_home").loadAd();
                if (banner_layout != null) {
                    banner_layout.start();
                    banner_layout.isAutoLoop(true);
                }
                lastLoadTime = System.currentTimeMillis();
            }
        }, 1500);


    }

    /**
     * Handles a click on a tool item.
     */

    @Override
    public void onFunctionClick(Config.FUNCTION function) {
        openFunction(function);
        // Ordinals 0 to 3 each log their own analytics event; any other ordinal logs nothing,
        // although openFunction above still runs for every function.
        switch (function.ordinal()) {
            case 0:
                AdUtils.logEventWithAttribution("click_main_fun_clean", new Bundle());
                break;

            case 1:
                AdUtils.logEventWithAttribution("click_main_fun_cool", new Bundle());
                break;

            case 2:
                AdUtils.logEventWithAttribution("click_main_fun_boost", new Bundle());
                break;

            case 3:
                AdUtils.logEventWithAttribution("click_main_fun_power", new Bundle());
                break;
        }
    }

    @Override
    public void onEvent(Object object) {
        // Only SdkReadyItem objects are handled. The banner loads only if no load was requested yet,
        // and the header native ad resumes.
        if (object instanceof SdkReadyItem) {
            // The adLoadRequested check stops a second load when onResume has already requested
            // the main banner.
            if (bannerView != null && !bannerView.adLoadRequested) {
                bannerView.loadAd("main");
            }
            if (headAdapter != null) {
                BannerNativeView ad = headAdapter.bannerView;
                if (ad != null) {
                    ad.resumeAd();
                }
            }
        }
    }


    /**
     * Refreshes the header and sets the banner's looping according to the current clean state.
     */
    public final void refreshHeadBanner() {
        // Does nothing until the adapter has built its headView. Each branch changes the carousel
        // only once the header ad has loaded. If cleaning is blocked, it jumps to item 2 and stops
        // looping. Otherwise, whether or not a scan ran recently, it starts and loops. If the ad
        // has not loaded, only the refresh event is posted.
        if (headAdapter != null && headAdapter.headView != null) {
            EventBus.getDefault().post(new HeadViewRefreshEvent());
            if (CleanJunkManager.getInstance().isCleanBlocked()) {
                if (banner_layout != null && headAdapter != null && headAdapter.isAdLoaded()) {
                    banner_layout.setCurrentItem(2);
                    banner_layout.stop();
                    banner_layout.isAutoLoop(false);
                }
            } else if (CleanJunkManager.getInstance().isRecentlyScanned()) {
                if (banner_layout != null && headAdapter != null && headAdapter.isAdLoaded()) {
                    banner_layout.start();
                    banner_layout.isAutoLoop(true);
                }
            } else {
                if (banner_layout != null && headAdapter != null && headAdapter.isAdLoaded()) {
                    banner_layout.start();
                    banner_layout.isAutoLoop(true);
                }
            }
        }
    }


}
