/*
 * Builds a scanning header whose number, unit and animation depend on the chosen cleaning
 * function, and tells a callback when the background scan animation finishes. Every constructor
 * sets function before calling initView. initView binds the layout views, starts the scan
 * animation and then switches on the function's ordinal to read one device figure: battery
 * temperature, used memory share or battery level. Most branches then start an endless Rx tick
 * stream whose subscriber runs on the main thread and posts an updater carrying this view to the
 * counter text view. progressTicks and progress are the per-tick counters those streams advance.
 */
package com.fennozo.clean.widget;

import app.clean.animation.AppKillDoubleUpdater;
import app.clean.animation.AppKillIntUpdater;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;
import app.lifecycle.scope.binding.ScopeBinder;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.ActionHeadAdapter;
import com.fennozo.clean.utils.Config;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.schedulers.Schedulers;

import org.litepal.LitePalApplication;

public class ActionHeadView extends RelativeLayout {

    /**
     * Holds the subscription of the tick stream started in initView, either directly or through
     * startTimedAnimation; repeat() restarts the source after every tick, so ticks go on until
     * this is disposed.
     */
    public Disposable disposable;

    public Context context;
    /**
     * Raised by one on each startTimedAnimation tick, on the main thread; it starts at 0 and
     * nothing in this class resets it.
     */
    public int progressTicks;
    /**
     * Advanced by 0.1 on every 300 ms tick of the lite battery branch, so after ten ticks it is
     * about 1.0, give or take double rounding.
     */
    public double progress;

    @BindView(R.id.tips_layout)
    public LinearLayout tipsLayout;

    @BindView(R.id.lottie_icon)
    public LottieAnimationView lottie_icon;

    @BindView(R.id.tv_num_appskill)
    public TextView tvNumberAppKill;

    @BindView(R.id.tvType)
    public TextView tvType;

    @BindView(R.id.ll_users)
    public TextView ll_users;

    @BindView(R.id.tv_content_header)
    public TextView tvContentHeader;

    @BindView(R.id.ll_anmation_find)
    public LottieAnimationView llAnmationFind;

    /**
     * Picks the branch taken in initView, so it must be assigned before initView runs, which every
     * constructor does.
     */
    public Config.FUNCTION function;

    /**
     * Stays null until setScanCallBack is called; the scan animation's end listener skips the call
     * while it is null.
     */
    public ActionHeadAdapter.ScanCallback scanCallBack;

    public ActionHeadView(Context context, Config.FUNCTION function) {
        super(context);
        this.progressTicks = 0;
        this.progress = 0;
        this.function = Config.FUNCTION.PHONE_BOOST;
        // Overwrites the default just set, so the caller's function decides the branch in
        // initView.
        this.function = function;
        initView(context);
    }

    /**
     * Binding fills the annotated view fields that every branch below uses, so it has to come
     * first.
     */
    public final void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches view_action_head to this layout and returns this
        // view, so Butter Knife finds the ids under it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_action_head, this));

        // animationListener is set here even though it is declared below: Java runs field
        // initializers right after super() and before the constructor body.
        llAnmationFind.addAnimatorListener(animationListener);

        llAnmationFind.setImageAssetsFolder("scanning_bg/images");
        llAnmationFind.setAnimation("scanning_bg/sc_speed.json");
        llAnmationFind.playAnimation();

        // Branches follow the ordinal of Config.FUNCTION
        switch (function.ordinal()) {

            // Temperature branch: the unit is degrees Celsius and the counter counts up to the
            // battery temperature.
            case 1:
                int cpuProgress = 0;
                if (!AdUtils.isLiteDevice()) {
                    tvContentHeader.setText(R.string.action_memory_kill_found);
                } else {
                    tvContentHeader.setText(R.string.further_optimize_cpu);
                }

                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // A null receiver only returns the last sticky battery broadcast without
                // registering anything, so nothing needs unregistering later.
                Intent batteryStatus = context.registerReceiver(null, iFilter);
                int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 352 becomes 35; a missing
                // reading (-1) gives 0.
                cpuProgress = temp != -1 ? (int) (temp / 10f) : 0;

                tvType.setText("℃");

                lottie_icon.setImageAssetsFolder("scanning_temp_img/images");
                lottie_icon.setAnimation("scanning_temp_img/scanning_temp.json");
                lottie_icon.playAnimation();
                startTimedAnimation(cpuProgress);

                break;
            // Memory branch: the counter counts up to the used-memory percentage, or to 0 when no
            // memory info comes back.
            case 2:
                tvContentHeader.setText(R.string.memory_kill_found);
                tvType.setText("%");
                int usedMemoryPercent = 0;
                ActivityManager.MemoryInfo mi = AdUtils.getMemoryInfo(LitePalApplication.getContext());
                if (mi != null) {
                    // This is the share of total memory in use as a percentage. Scaling both
                    // sides by 1e6 cancels out, and float math avoids integer division. For
                    // example, 1.5e9 free of 4e9 total gives 62.
                    usedMemoryPercent = (int) ((mi.totalMem - mi.availMem) / 1e6f / (mi.totalMem / 1e6f) * 100f);
                }

                lottie_icon.setImageAssetsFolder("scan_speedup/images");
                lottie_icon.setAnimation("scan_speedup/sc_speed.json");
                lottie_icon.playAnimation();
                startTimedAnimation(usedMemoryPercent);
                break;

            // Battery branch: full devices show the level at once with no tick stream; lite
            // devices show a random figure in hours, updated by a 300 ms tick stream.
            case 3:
                int batteryProgress = 0;

                if (!AdUtils.isLiteDevice()) {
                    tvContentHeader.setText(R.string.action_battery_kill_found);

                    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryIntent = LitePalApplication.getContext().registerReceiver(null, ifilter);

                    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                    // Level over scale as a percentage, e.g. level 45 of scale 100 gives 45; the
                    // float cast keeps the division from truncating to 0.
                    batteryProgress = (int) (100 * (level / (float) scale));

                    tvType.setText("%");
                    tvNumberAppKill.setText(StringUtils.builder("").append(batteryProgress).toString());

                } else {
                    tvContentHeader.setText(R.string.secretly_consuming_battery);
                    tvType.setText("h");
                    // A random figure from 0.5 up to, but not including, 1.5.
                    double val = new Random().nextDouble() + 0.5;
                    NumberFormat formatter = NumberFormat.getNumberInstance();
                    formatter.setMaximumFractionDigits(1);
                    // With one fraction digit rounded up, 0.73 formats as 0.8; the separator
                    // follows the default locale.
                    formatter.setRoundingMode(RoundingMode.UP);

                    disposable = Single.create(emitter -> emitter.onSuccess(0))
                            .subscribeOn(Schedulers.io())
                            .delay(300, TimeUnit.MILLISECONDS)
                            .repeat()
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(ScopeBinder.bind(CompletableSubject.create()))
                            .subscribe(tick -> {
                                progress += 0.1;
                                //increasing the progress for next iteration
                                if (tvNumberAppKill != null) {
                                    // The updater gets this view, the random figure and the
                                    // formatter; the null check covers ticks that arrive after
                                    // unbind has cleared the field.
                                    tvNumberAppKill.post(new AppKillDoubleUpdater(this, val, formatter));
                                }
                            });
                }

                lottie_icon.setImageAssetsFolder("scan_battery_img/images");
                lottie_icon.setAnimation("scan_battery_img/scan_battery.json");
                lottie_icon.playAnimation();

                break;

            // Ordinal 0 and any other value keep only the scan animation and the layout's default
            // texts.
            default:
                break;
        }

    }

    /**
     * May be set after construction: the listener reads the field only when the animation ends, so
     * a callback set before then still gets onScan.
     */
    public void setScanCallBack(ActionHeadAdapter.ScanCallback scanCallBack) {
        this.scanCallBack = scanCallBack;
    }

    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (scanCallBack != null) {
                scanCallBack.onScan();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public ActionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressTicks = 0;
        progress = 0;
        // Inflated from XML with no function given, so these views always take the PHONE_BOOST
        // branch.
        function = Config.FUNCTION.PHONE_BOOST;
        initView(context);
    }

    public ActionHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressTicks = 0;
        progress = 0;
        function = Config.FUNCTION.PHONE_BOOST;
        initView(context);
    }

    /**
     * Repeatedly posts a counter update, spreading 3 seconds over the target value.
     *
     * @param targetValue target value of the counter
     */
    @SuppressLint("CheckResult")
    public final void startTimedAnimation(int targetValue) {
        long totalDuration = 3000;
        // Integer division spreads 3000 ms over the target, e.g. a target of 30 gives a tick every
        // 100 ms; a target of 0 (no reading) gives one tick after 3000 ms.
        long singleDuration = totalDuration / Math.max(targetValue, 1);

        // Ticks arrive on the main thread every singleDuration ms until disposable is disposed,
        // e.g. a target of 30 gives about 30 ticks in the first 3 seconds.
        disposable = Single.create(emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(singleDuration, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(tick -> {
                    progressTicks++;
                    if (tvNumberAppKill != null) {
                        // The updater receives this view and the target, so it can compare
                        // progressTicks with the target on the main thread.
                        tvNumberAppKill.post(new AppKillIntUpdater(this, targetValue));
                    }
                });
    }

}
