/*
 * Shows the outcome of a finished function: the amount that function stored is read back and split
 * into a number and a unit, and the other home functions are offered as suggestions. onCreate
 * reads the function id, fills the texts, sets up the suggestion list and starts the native ad and
 * the banner. A tapped suggestion closes this screen and hands the function to a live
 * MainActivity, or opens it from here when there is none. Every way out sets finished, and
 * onDestroy detaches the ad callback before destroying the loader.
 */
package com.fennozo.clean.screen.result;

import app.ads.core.util.AdUtils;
import app.ads.insert.NativeAdsCache;
import app.media.scan.SettingsStore;
import app.ui.result.ad.FunctionItemPoster;
import app.ui.result.ad.ResultNativeAdListener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.FunctionAdapter;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown after a function has run (extra "data open result screen" = function id). It shows what
 * the function achieved, as stored by that function through SettingsStore.setDataOpenResultText,
 * suggests the other home functions and shows the "nativeads_cache_result" native ad and a
 * banner.
 */
public class ResultAcitvity extends BaseActivity {

    /**
     * Views bound by ButterKnife; tv_num_appskill shows the number and tvType its unit.
     */
    public RecyclerView rcvFunctionSuggest;
    public TextView tvToolbar;
    public TextView tv_num_appskill;
    public TextView tvType;
    public TextView ll_users;
    public TextView tv_completed;
    public LinearLayout content_layout;
    public ImageView imBack;
    public NestedScrollView scvInfor;
    public View llMainResut;
    public View llToolbar;
    public FrameLayout nativeAdContainer;
    public MAXBannerView bannerView;

    public Unbinder unbinder;
    /** Null when the screen was opened without a function. */
    public Config.FUNCTION function;
    public FunctionAdapter suggestAdapter;
    /**
     * Loader for the "nativeads_cache_result" place; onDestroy clears its callback before
     * destroying it.
     */
    public NativeAdsCache nativeAdLoader;
    /**
     * Set once the screen is leaving, so a native ad that arrives late is not put into it.
     */
    public boolean finished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        unbinder = ButterKnife.bind(this);

        // When the extra is missing, the id is 0; a null result from Config.fromId leads to the
        // generic texts.
        function = Config.fromId(getIntent().getIntExtra("data open result screen", 0));
        imBack.setVisibility(View.VISIBLE);
        // Falls back to the app name when no function is known.
        tvToolbar.setText(function != null ? function.title : R.string.app_name);
        tv_completed.setText(R.string.tv_completed);
        showResult();

        // suggestions leaves out the current function, so the list never offers the one that just
        // ran.
        suggestAdapter = new FunctionAdapter(suggestions(function), Config.TYPE_DISPLAY_ADAPTER.SUGGEST);
        rcvFunctionSuggest.setLayoutManager(new LinearLayoutManager(this));
        rcvFunctionSuggest.setNestedScrollingEnabled(false);
        rcvFunctionSuggest.setAdapter(suggestAdapter);
        suggestAdapter.listener = this::openSuggestion;

        nativeAdLoader = NativeAdsCache.getInstance(this, "nativeads_cache_result");
        nativeAdLoader.callback = new ResultNativeAdListener(this);
        // Other screens preload this place while their function runs, so the ad is often ready.
        if (nativeAdLoader.isEffective()) {
            // A ready ad is shown at once; otherwise a load starts, and ResultNativeAdListener
            // receives it.
            nativeAdLoader.show(nativeAdContainer);
        } else {
            nativeAdLoader.loadAd();
        }
        bannerView.loadAd("function");
        MainActivity.showScoreDialog = true;
    }

    /**
     * Writes the stored amount with its unit: a byte count for the file functions, degrees for
     * the cooler, a plain count for the others. Functions without an amount show only their
     * result text.
     */
    public final void showResult() {
        if (function == null) {
            tv_num_appskill.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            ll_users.setText(R.string.has_protected_your_phone);
            return;
        }
        ll_users.setText(function.titleResult);
        // The text is whatever the function saved: degrees for CPU_COOLER, a package count for
        // PHONE_BOOST.
        String amount = SettingsStore.getDataOpenResultText(function);
        switch (function) {
            case JUNK_FILES:
            case LARGE_FILE:
            case DUPLICATE_FILES:
            case DEEP_CLEAN:
                // Text that is not a number gives -1, and the raw text is shown with no unit.
                long bytes = parseLong(amount);
                if (bytes >= 0) {
                    // formatFileSize gives "<number> <unit>", e.g. "1.5 KB".
                    String size = AdUtils.formatFileSize(bytes);
                    // Splits at the last space, so "12.3 MB" shows 12.3 and MB; text with no space
                    // is shown whole with an empty unit.
                    int space = size.lastIndexOf(' ');
                    tv_num_appskill.setText(space > 0 ? size.substring(0, space) : size);
                    tvType.setText(space > 0 ? size.substring(space + 1) : "");
                } else {
                    tv_num_appskill.setText(amount);
                    tvType.setText("");
                }
                break;
            case CPU_COOLER:
                tv_num_appskill.setText(amount);
                tvType.setText("℃");
                break;
            case PHONE_BOOST:
            case POWER_SAVING:
            case NOTIFICATION_MANAGER:
                tv_num_appskill.setText(amount);
                tvType.setText("");
                break;
            // Functions with no amount hide both fields and show only titleResult.
            default:
                tv_num_appskill.setVisibility(View.GONE);
                tvType.setVisibility(View.GONE);
                break;
        }
    }

    /** The number in text, or -1 when it is not a whole number. */
    public static long parseLong(String text) {
        try {
            // trim allows stray spaces, and a null text also lands in the catch; " 2048 " gives
            // 2048, while "2.5" gives -1.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * The home functions other than the one just run.
     */
    public static Config.FUNCTION[] suggestions(Config.FUNCTION current) {
        List<Config.FUNCTION> list = new ArrayList<>();
        // Keeps the order of HOME_FUNCTIONS; when current is null, nothing is left out.
        for (Config.FUNCTION f : Config.HOME_FUNCTIONS) {
            if (f != current) {
                list.add(f);
            }
        }
        return list.toArray(new Config.FUNCTION[0]);
    }

    /**
     * Closes this screen and has the main screen open the suggested function. Without a main
     * screen in the stack the function is opened from here.
     */
    public final void openSuggestion(Config.FUNCTION suggested) {
        // Set first, so a native ad that arrives during the hand-off is not shown.
        finished = true;
        boolean mainAlive = false;
        for (BaseActivity activity : CleanMasterApp.activityList) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                mainAlive = true;
                break;
            }
        }
        if (mainAlive) {
            // Posted, so MainActivity gets the event after this screen has started closing.
            new Handler(Looper.getMainLooper()).post(new FunctionItemPoster(this, suggested));
        } else {
            // handleFunction comes from BaseActivity and opens the function from this screen.
            handleFunction(suggested);
        }
        // Runs in both cases; when the work is posted, finish has begun before FunctionItemPoster
        // runs.
        finish();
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
        if (bannerView != null && bannerView.adLoadRequested) {
            bannerView.resumeRefresh();
        }
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Set again in case the screen is destroyed without passing through finish.
        finished = true;
        if (nativeAdLoader != null) {
            // The callback is cleared first, so no late result reaches this screen.
            nativeAdLoader.callback = null;
            nativeAdLoader.onDestroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
