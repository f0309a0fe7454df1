/*
 * Builds a device-information screen: onCreate fills bound text views and progress bars with
 * brand, model, OS version, external storage use, RAM use, display size, density, refresh rate and
 * HDR types, then starts a scan animation. A battery-change receiver updates the battery section
 * each time the system broadcasts, and a repeating Rx chain calls updateRamUsage about once a
 * second on the main thread. The complete button hides itself and plays a second animation with a
 * finish listener. onDestroy releases what onCreate registered: the EventBus subscription, the
 * view binding, the Rx subscription, the receiver and the banner.
 */
package com.fennozo.clean.screen.devic;

import de.greenrobot.event.EventBus;

import app.clean.animation.ScanCompleteListener;
import app.clean.core.animation.ScanAnimEndListener;
import app.device.DeviceStopListener;
import app.device.DeviceFinishListener;
import app.ads.applovin.main.event.items.NoDataItem;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.safedk.android.utils.Logger;
import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.screen.BaseInertAdActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.ComDeviceView;
import com.fennozo.clean.widget.ScanDeviceView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.lifecycle.scope.binding.ScopeBinder;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

public class DeviceActivityInert extends BaseInertAdActivity {
    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.bannerAd)
    public MAXBannerView bannerView;
    @BindView(R.id.between_view)
    public AdBetweenView between_view;
    @BindView(R.id.bt_comp)
    public Button bt_comp;
    @BindView(R.id.scan_view)
    public ScanDeviceView scan_view;
    /**
     * Holds the repeating RAM-refresh subscription made in onCreate; onDestroy disposes it so
     * ticks stop updating views after the screen is gone.
     */
    public Disposable disposable;
    @BindView(R.id.com_view)
    public ComDeviceView com_view;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;
    @BindView(R.id.tv_bat_total)
    public TextView tv_bat_total;
    @BindView(R.id.tvr_bat_used)
    public TextView tvr_bat_used;
    @BindView(R.id.bat_state)
    public TextView bat_state;
    @BindView(R.id.bat_percentage)
    public TextView bat_percentage;
    @BindView(R.id.batPrbar)
    public ProgressBar batPrbar;
    @BindView(R.id.tv_ram_total)
    public TextView tv_ram_total;
    @BindView(R.id.tvr_ram_used)
    public TextView tvr_ram_used;
    @BindView(R.id.ram_percentage)
    public TextView ram_percentage;
    @BindView(R.id.ramPrbar)
    public ProgressBar ramPrbar;
    @BindView(R.id.tv_storage_total)
    public TextView tv_storage_total;
    @BindView(R.id.tv_storage_used)
    public TextView tv_storage_used;
    @BindView(R.id.storage_percentage)
    public TextView storage_percentage;
    @BindView(R.id.storagePrbar)
    public ProgressBar storagePrbar;

    @BindView(R.id.brand_name)
    public TextView brand_name;
    @BindView(R.id.model_number)
    public TextView model_number;
    @BindView(R.id.model_name)
    public TextView model_name;
    @BindView(R.id.system_name)
    public TextView system_name;
    @BindView(R.id.android_name)
    public TextView android_name;
    @BindView(R.id.api_name)
    public TextView api_name;
    @BindView(R.id.tv_src_height_text)
    public TextView tv_src_height_text;
    @BindView(R.id.tv_src_width_text)
    public TextView tv_src_width_text;
    @BindView(R.id.tv_src_physical_text)
    public TextView tv_src_physical_text;
    @BindView(R.id.tv_src_display_text)
    public TextView tv_src_display_text;
    @BindView(R.id.tv_src_refresh_text)
    public TextView tv_src_refresh_text;
    @BindView(R.id.tv_src_hdr_text)
    public TextView tv_src_hdr_text;
    /**
     * Writes into bound views, so it is registered only after ButterKnife.bind; battery-changed is
     * a sticky broadcast, so the current state arrives right after registration without waiting
     * for a change.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Each extra falls back to -1 when absent, so a missing level shows "-1%".
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                String health = "";
                // Only full and charging get their own text; every other status, including the -1
                // default, is shown as discharging.
                if (status == BatteryManager.BATTERY_STATUS_FULL) {
                    health = getString(R.string.battery_fill);
                } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    health = getString(R.string.battery_charging);
                } else {
                    health = getString(R.string.battery_discharging);
                }


                bat_state.setText("(" + health + ")");
                tvr_bat_used.setText(getString(R.string.t_bat_voltage, voltage + "mV"));
                // The temperature extra is in tenths of a degree Celsius, so dividing by 10f turns
                // 312 into 31.2°C.
                tv_bat_total.setText(getString(R.string.t_bat_temp, temperature / 10f + "°C"));
                bat_percentage.setText(level + "%");
                batPrbar.setProgress(level);
            }

        }
    };

    /**
     * Opens this screen with an explicit intent from the given activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceActivityInert.class);
        safedkStartActivity(activity, intent);
    }

    /**
     * Logs the call, then returns without starting anything when the intent is null.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }



    @Override
    public Config.FUNCTION getFunction() {
        return Config.FUNCTION.DEVICE_INFO;
    }

    @Override
    public AdBetweenView getAdView() {
        return between_view;
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind can find the views, and
     * binding must happen before the receiver and the Rx chain write to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
        bannerView.loadAd("function");
        backButton.setVisibility(View.VISIBLE);
        tv_toolbar.setText(R.string.t_device_info);
        brand_name.setText(Build.BRAND);
        // This settings key can be unset on some devices; the model-number view then receives
        // whatever the lookup returns.
        String deviceName = Settings.Global.getString(getContentResolver(), "device_name");
        model_number.setText(deviceName);
        model_name.setText(Build.MODEL);

        system_name.setText("ANDROID " + Build.VERSION.RELEASE);
        String androidOS = "android " + Build.VERSION.RELEASE + " ";
        String name= "";
        // Takes the public VERSION_CODES field at the index equal to SDK_INT as the release name;
        // if the lookup throws, for example on an index out of range, name stays empty and only
        // the release number is shown.
        try {
            name = Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
        } catch (Exception e) {
        }
        android_name.setText(androidOS + name);
        api_name.setText("API " + Build.VERSION.SDK);
        //外部总内存

        try {
            // 1073741824 is 1024 cubed, so byte counts become gigabytes; with 128.00G total and
            // 32.00G free the used text is 96.00G and the percent is (128 - 32) / 128 * 100 = 75.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            float totalSize = stat.getTotalBytes() / 1073741824F;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String sizeText = decimalFormat.format(totalSize);
            tv_storage_total.setText(getString(R.string.t_storage_total, sizeText + "G"));
            stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            float freeSize = stat.getFreeBytes() / 1073741824F;
            decimalFormat = new DecimalFormat("0.00");
            sizeText = decimalFormat.format(totalSize - freeSize);
            tv_storage_used.setText(getString(R.string.t_storage_used, sizeText + "G"));
            int percent = (int) ((totalSize - freeSize) / totalSize * 100);
            storage_percentage.setText(percent + "%");
            storagePrbar.setProgress(percent);

        } catch (Exception e) {

        }
        // Runs once right away so RAM values appear before the first timer tick.
        updateRamUsage();
        DisplayMetrics dm = new DisplayMetrics();
        int screenHeight = 0, screenWidth = 0;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        tv_src_height_text.setText(screenHeight + "px");
        tv_src_width_text.setText(screenWidth + "px");
        // Pixels divided by dots per inch give inches per side; 1080 / 400 = 2.7 and 2340 / 400 =
        // 5.85, and the diagonal is sqrt(7.29 + 34.2225) ≈ 6.44, shown as "6.44inches".
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String inchesText = decimalFormat.format(screenInches);
        tv_src_physical_text.setText(inchesText + "inches");
        DisplayManager displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        Display primaryDisplay = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        float refreshRate = primaryDisplay.getRefreshRate();
        // Reuses the two-decimal format, so a 60 Hz display reads "60.00fps".
        String refreshText = decimalFormat.format(refreshRate);
        tv_src_refresh_text.setText(refreshText + "fps");
        String density = "";
        int densityDpi = dm.densityDpi;
        // Maps densityDpi to the usual resource buckets by upper bound; 420 dpi falls in the
        // 320–480 range and shows "xxhdpi".
        if (densityDpi <= 120) density = "ldpi";
        else if (densityDpi > 120 && densityDpi <= 160) density = "mdpi";
        else if (densityDpi > 160 && densityDpi <= 240) density = "hdpi";
        else if (densityDpi > 240 && densityDpi <= 320) density = "xhdpi";
        else if (densityDpi > 320 && densityDpi <= 480) density = "xxhdpi";
        else if (densityDpi > 480) density = "xxxhdpi";
        tv_src_display_text.setText(density);
        // HDR capabilities exist only from API 26, so on older releases the HDR view keeps its
        // layout text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StringBuilder supportHdr = new StringBuilder();
            DisplayManager displayManager2;
            displayManager2 = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = displayManager2.getDisplays();
            List<String> hdrType = new ArrayList<>();
            // Collects types from every display, so a type reported by two displays is listed
            // twice; types outside the four handled constants are skipped.
            for (Display display : displays) {
                Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
                if (hdrCapabilities != null) {
                    for (int type : hdrCapabilities.getSupportedHdrTypes()) {
                        switch (type) {
                            case Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION:
                                hdrType.add("Dolby Vision");
                                break;
                            case Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS:
                                hdrType.add("HDR10+");
                                break;
                            case Display.HdrCapabilities.HDR_TYPE_HDR10:
                                hdrType.add("HDR10");
                                break;
                            case Display.HdrCapabilities.HDR_TYPE_HLG:
                                hdrType.add("Hybrid Log-Gamma");
                                break;
                        }
                    }
                }
            }
            // Joins names with "/": ["HDR10", "Hybrid Log-Gamma"] becomes "HDR10/Hybrid
            // Log-Gamma"; with one entry the loop would give the same result, and an empty list
            // sets empty text.
            if (hdrType.size() == 1) {
                supportHdr.append(hdrType.get(0));
            } else {
                for (int i = 0; i < hdrType.size(); i++) {
                    if (i + 1 == hdrType.size()) {
                        supportHdr.append(hdrType.get(i));
                    } else {
                        supportHdr.append(hdrType.get(i)).append("/");
                    }
                }
            }
            tv_src_hdr_text.setText(supportHdr);
        }


        scan_view.setVisibility(View.VISIBLE);
        DeviceStopListener stopListener = new DeviceStopListener(this);
        scan_view.setVisibility(View.VISIBLE);
        scan_view.ll_anmation.playAnimation();
        // Attach the end listener directly to the animation's listener set
        scan_view.ll_anmation
                .addAnimatorListener(new ScanAnimEndListener(scan_view, stopListener));
        // Refresh RAM usage on the main thread after a one-second delay
        disposable = Single.create(emitter -> {
                    emitter.onSuccess(0);
                }).subscribeOn(Schedulers.io())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(integer -> {
                    updateRamUsage();
                });
        // When an interstitial exists but isAdEffective returns false, a NoDataItem is posted on
        // EventBus before the completion animation starts.
        bt_comp.setOnClickListener(v -> {
            if (interstitialAd != null && !interstitialAd.isAdEffective()) {
                EventBus.getDefault().post(new NoDataItem());
            }
            bt_comp.setVisibility(View.GONE);
            DeviceFinishListener finishListener = new DeviceFinishListener(this);
            com_view.setVisibility(View.VISIBLE);
            com_view.ll_anmation.playAnimation();
            // Listener is added after playAnimation in the same call, so it is attached before the
            // animation can end.
            com_view.ll_anmation
                    .addAnimatorListener(new ScanCompleteListener(com_view, finishListener));
        });

    }

    /**
     * Static entry that forwards to the inherited showBackAd for the given activity.
     */
    public static void applyAdState(DeviceActivityInert deviceActivity, boolean isBackPressed) {
        deviceActivity.showBackAd(isBackPressed);
    }

    /**
     * Loads a banner only when no load has been requested yet, so repeated refreshes do not
     * restart one already underway.
     */
    @Override
    public void refreshUi() {
        if(bannerView != null && !bannerView.adLoadRequested){
            bannerView.loadAd("main");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Undoes each registration from onCreate; the null checks and resets let later code see that
     * binding and subscription are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Unregistering is unconditional because onCreate always registers the receiver.
        unregisterReceiver(batteryReceiver);
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Banner refresh is paused before the base pause runs.
     */
    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pauseRefresh();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refresh resumes only if a load was requested, so a banner that never loaded is not
        // started here.
        if (bannerView != null && bannerView.adLoadRequested) {
            bannerView.resumeRefresh();
        }
        super.onResume();
    }

    /**
     * Reads total and available memory from ActivityManager and converts both to whole megabytes;
     * used is total minus available.
     */
    public final void updateRamUsage() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Long ramTotal = mi.totalMem / (1024 * 1024);
        Long ramUsedSize = ramTotal - (mi.availMem / (1024 * 1024));
        tv_ram_total.setText(getString(R.string.t_storage_total, ramTotal + " MB"));
        tvr_ram_used.setText(getString(R.string.t_storage_used, ramUsedSize + " MB"));
        // Dividing by a float avoids whole-number division, which would give 0 for any value below
        // total; with 4096 MB total and 1024 MB available, used is 3072 and the bar reads 75%.
        int percent = (int) (ramUsedSize / (float) ramTotal * 100);
        ramPrbar.setProgress(percent);
        ram_percentage.setText(percent + "%");

    }

    /**
     * The base handling runs first, then the complete button is hidden.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        bt_comp.setVisibility(View.GONE);
    }
}
