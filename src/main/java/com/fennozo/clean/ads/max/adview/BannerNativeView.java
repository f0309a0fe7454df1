/*
 * Builds a banner-sized view that shows a native ad inside a frame while a Lottie loading
 * animation plays. The constructor inflates the layout, binds the two child views, takes the
 * NativeAdsCache instance for the given key, attaches a BannerAdListener built around this view,
 * and asks the cache to show into the frame. resumeAd asks for another load only when the cache is
 * idle, and releaseAd destroys the cache and stops the animation.
 */
package com.fennozo.clean.ads.max.adview;

import org.litepal.LitePalApplication;
import app.ads.banner.BannerAdListener;
import app.ads.insert.NativeAdsCache;
import app.ads.core.util.AdUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class BannerNativeView extends RelativeLayout {

    public Context context;

    @BindView(R.id.ad_content)
    public FrameLayout ad_content;

    @BindView(R.id.lottie_loading)
    public LottieAnimationView lottie_loading;

    public NativeAdsCache adManager;

    public AdLoadCallback adLoadCallback;

    public boolean finish = false;

    /**
     * Default key; the constructor always replaces it with its argument.
     */
    public String cacheKey = "nativeads_cache_home";

    public BannerNativeView(Context context, String cacheKey) {
        super(context);
        this.cacheKey = cacheKey;
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.banner_native_ad, this);
        // Fills ad_content and lottie_loading through BannerNativeView_ViewBinding; without it the
        // animation call below would hit a null field.
        ButterKnife.bind(this, v);
        lottie_loading.playAnimation();
        // Field initialisers leave adManager null at this point, so this branch runs on every
        // construction.
        if(adManager == null) {
            adManager = NativeAdsCache.getInstance(LitePalApplication.getContext(), cacheKey);
            adManager.callback = new BannerAdListener(this);
        }
        adManager.show(ad_content);
    }

    public void resumeAd(){
        // Skips the load while either isLoading or isToLoad is set, so resuming does not start a
        // second request.
        if(adManager != null && !adManager.isLoading && !adManager.isToLoad){
            adManager.loadAd();
        }
    }

    public void releaseAd(){
        if(adManager != null){
            adManager.onDestroy();
        }
        // The field is null once the binding has been unbound, hence the check.
        if(lottie_loading != null){
            lottie_loading.cancelAnimation();
        }
    }

    public void setAdLoadCallBack(AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
    }

    public void setFinish(boolean finished) {
        finish = finished;
    }

    public interface AdLoadCallback {
        public void onResult(boolean success);
    }
}
