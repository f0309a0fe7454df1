/*
 * Runs one of three boost screens, chosen by the launch intent: it scans for running apps, lets
 * the user choose which to stop, then stops them off the main thread and plays the Lottie
 * animation for the chosen function. onCreate posts PhoneBoostStarter onto the header banner, and
 * that leads to runBoost, which starts RunningAppScanTask. When the task notifies the adapter, the
 * data observer refreshes the checked/total header. startBoost waits until isScanning is cleared,
 * and the boosting and boostDone flags let the boost and the exit through showBackAd each happen
 * at most once. onDestroy cancels the scan, posted tasks, animations and ad views, then unbinds
 * the views.
 */
package com.fennozo.clean.screen.phoneboost;

import app.ads.core.util.AdUtils;
import app.boost.PhoneBoostStarter;
import app.boost.PhoneBoostScanCallback;
import app.clean.animation.CpuScanColorTask;
import app.clean.animation.CpuScanDoneRunnable;
import app.clean.animation.RocketScanAltColorTask;
import app.clean.animation.RocketScanColorTask;
import app.media.scan.SettingsStore;
import app.task.RunningAppScanTask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.ActionHeadAdapter;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.cleanjunk.event.ActionAdEvent;
import com.fennozo.clean.model.TaskInfo;
import com.fennozo.clean.screen.BaseInertAdActivity;
import com.fennozo.clean.screen.main.MainActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.CpuScanView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.PowerScanView;
import com.fennozo.clean.widget.RocketScanView;
import com.fennozo.clean.widget.RotateLoading;
import com.fennozo.clean.widget.banner.Banner;
import com.fennozo.clean.widget.banner.indicator.CircleIndicator;
import com.fennozo.clean.widget.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.reactivex.schedulers.Schedulers;

/**
 * Phone boost, CPU cooler and battery saver screen; the function comes from the intent. It lists
 * the user apps found by RunningAppScanTask (all checked but the whitelisted), and the boost
 * button stops the checked apps' background processes, plays the function's animation, records
 * the result for the result screen and leaves through the interstitial
 * (BaseInertAdActivity.showBackAd).
 */
public class PhoneBoostActivity extends BaseInertAdActivity {

    /**
     * Views from activity_phone_boost, bound by ButterKnife in onCreate and unbound at the end of
     * onDestroy; they are null before binding.
     */
    public RocketScanView mRocketScanView;
    public CpuScanView mCpuScanView;
    public PowerScanView mPowerScanView;
    public TextView tvToolbar;
    public ImageView imBack;
    public RecyclerView rcvAppRunning;
    /**
     * List header row; a tap on it flips every check, the same as the toolbar menu.
     */
    public RelativeLayout heard;
    /**
     * Shows the checked/total count written by updateSelectAll.
     */
    public TextView tvSelectAll;
    public Button tvBoost;
    public ImageView imMenuToolbar;
    /**
     * Holds the app list; startBoost hides it when the animation view takes over.
     */
    public NestedScrollView content_layout;
    /**
     * Spinner started by runBoost for the scan and stopped in onDestroy.
     */
    public RotateLoading loadingCache;
    public Banner head_view;
    public MAXBannerView bannerView;
    /**
     * Returned by getAdView; onDestroy cancels its countdown.
     */
    public AdBetweenView between_view;
    public MaxInsertAdGroup ad_content;

    /**
     * Unbound only after super.onDestroy, so the base teardown still sees the bound views.
     */
    public Unbinder unbinder;
    /**
     * Stays PHONE_BOOST unless the intent asks for CPU_COOLER or POWER_SAVING.
     */
    public Config.FUNCTION function = Config.FUNCTION.PHONE_BOOST;
    public boolean openExternal;
    /**
     * When true, the back arrow is hidden, the banner is never loaded, paused or destroyed,
     * refreshUi does nothing and the score dialog flag is not raised.
     */
    public boolean enteredFromOutside;

    /**
     * When set, the boost starts by itself as soon as the app list is ready (BoostClickRunnable).
     * Screens opened from outside the app (notification, toolbar, widget) boost at once.
     */
    public boolean boostReady;
    /** True while RunningAppScanTask is running; the task clears it when it finishes. */
    public boolean isScanning;
    /** Set when the boost has started; the button and back press are ignored from then on. */
    public boolean boosting;
    /** Set when the boost animation has ended. */
    public boolean boostDone;

    /** The apps shown in the list, filled by RunningAppScanTask. */
    public List<TaskInfo> taskList = new ArrayList<>();
    /**
     * Reads taskList through the activity, so any change to taskList must be followed by a notify.
     */
    public BoostAppAdapter adapter;
    public ActionHeadAdapter headAdapter;
    /**
     * Kept so onDestroy can cancel a scan that is still running.
     */
    public RunningAppScanTask scanTask;
    /**
     * Main-thread handler for the timed colour tasks; onDestroy removes all its callbacks, so
     * nothing posted outlives the screen.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens the screen for one of the boost functions. The extras are read back in onCreate.
     */
    public static void launch(Context context, Config.FUNCTION function, boolean openExternal, boolean enteredFromOutside) {
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        // A null function is sent as the PHONE_BOOST id.
        intent.putExtra("data open function", function == null ? Config.FUNCTION.PHONE_BOOST.id : function.id);
        intent.putExtra("is open external", openExternal);
        intent.putExtra("data_enter_outside", enteredFromOutside);
        // A service or receiver context needs NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the scan for running user apps. Posted from onCreate through PhoneBoostStarter, so
     * the screen is laid out first. A second call while scanning does nothing.
     */
    public static void runBoost(PhoneBoostActivity activity) {
        // isFinishing stops a late post from scanning on a closing screen; the two flags stop a
        // second scan, or a scan after the boost, from replacing taskList.
        if (activity.isFinishing() || activity.isScanning || activity.boosting) {
            return;
        }
        // Set before execute, so a call made at once already sees it; startBoost stays blocked
        // until the task clears it.
        activity.isScanning = true;
        activity.loadingCache.setVisibility(View.VISIBLE);
        activity.loadingCache.start();
        // The callback is given the activity so the task can report back to this screen.
        activity.scanTask = new RunningAppScanTask(new PhoneBoostScanCallback(activity));
        activity.scanTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        unbinder = ButterKnife.bind(this);
        // Guarded because EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Any other id, for example that of JUNK_FILES, leaves function at PHONE_BOOST.
        Config.FUNCTION requested = Config.fromId(getIntent().getIntExtra("data open function", Config.FUNCTION.PHONE_BOOST.id));
        if (requested == Config.FUNCTION.CPU_COOLER || requested == Config.FUNCTION.POWER_SAVING) {
            function = requested;
        }
        openExternal = getIntent().getBooleanExtra("is open external", false);
        enteredFromOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        boostReady = enteredFromOutside;
        // Only in-app entries set MainActivity.showScoreDialog.
        if (!enteredFromOutside) {
            MainActivity.showScoreDialog = true;
        }

        tvToolbar.setText(function.title);
        imBack.setVisibility(enteredFromOutside ? View.GONE : View.VISIBLE);
        tvBoost.setText(function.action);
        tvBoost.setVisibility(View.GONE);
        heard.setOnClickListener(v -> toggleSelectAll());
        // All three animation views start hidden; startBoost shows only the one for the function.
        mRocketScanView.setVisibility(View.GONE);
        mCpuScanView.setVisibility(View.GONE);
        mPowerScanView.setVisibility(View.GONE);

        headAdapter = new ActionHeadAdapter(this, function, enteredFromOutside);
        // The top bar turns to the "found" background when the header's scan animation ends.
        headAdapter.backgroundChangeCallback = () -> {
            if (paddingLayout != null) {
                paddingLayout.setBackgroundResource(R.mipmap.red_topbg2);
            }
        };
        // The banner starts on page 1, scrolls in 800 ms and moves on every 6000 ms.
        head_view.setAdapter(headAdapter, false).setStartPosition(1)
                .setScrollTime(800)
                .setLoopTime(6000)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                .setPageTransformer(new ZoomOutPageTransformer());

        adapter = new BoostAppAdapter(this);
        rcvAppRunning.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the list scrolls together with the NestedScrollView around
        // it.
        rcvAppRunning.setNestedScrollingEnabled(false);
        rcvAppRunning.setAdapter(adapter);
        // RunningAppScanTask replaces the list and notifies; the header row follows the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only whole-list notifications reach onChanged; a single row tap refreshes the
                // header through updateSelectAll in the row listener.
                updateSelectAll();
            }
        });

        // Screens entered from outside show no banner.
        if (!enteredFromOutside) {
            bannerView.loadAd("function");
        }
        // Posting on a view runs PhoneBoostStarter from the message queue after onCreate returns,
        // not inside it.
        head_view.post(new PhoneBoostStarter(this));
    }

    /**
     * Shared handler of the bound tv_boost (starts the boost) and id_menu_toolbar (flips the check
     * of every app, like a tap on the list header).
     */
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_boost) {
            startBoost();
        } else if (id == R.id.id_menu_toolbar) {
            toggleSelectAll();
        }
    }

    /**
     * Checks every app when any is unchecked, otherwise unchecks all.
     */
    public final void toggleSelectAll() {
        // Nothing changes once the boost has started, and an empty list has nothing to flip.
        if (boosting || taskList.isEmpty()) {
            return;
        }
        // Example: with 3 of 5 checked, allChecked is false, so all 5 become checked; with 5 of 5
        // checked, all 5 are unchecked.
        boolean allChecked = true;
        for (TaskInfo info : taskList) {
            if (!info.isChecked()) {
                allChecked = false;
                break;
            }
        }
        for (TaskInfo info : taskList) {
            info.setChecked(!allChecked);
        }
        // notifyDataSetChanged reaches the data observer, which rewrites the checked/total text.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows "checked/total" on the list header.
     */
    public final void updateSelectAll() {
        // Null before ButterKnife binds it and after the unbind in onDestroy.
        if (tvSelectAll == null) {
            return;
        }
        int checked = 0;
        for (TaskInfo info : taskList) {
            if (info.isChecked()) {
                checked++;
            }
        }
        // Example: 2 checked of 7 listed shows 2/7; an empty list shows 0/0.
        tvSelectAll.setText(checked + "/" + taskList.size());
    }

    /**
     * Stops the checked apps, records the result and plays the function's animation. Runs once;
     * while the scan is still running it does nothing.
     */
    public final void startBoost() {
        // isScanning blocks a tap before taskList is complete; boosting makes the rest run only
        // once.
        if (boosting || isScanning) {
            return;
        }
        boosting = true;
        tvBoost.setEnabled(false);

        // The checked packages are copied on the main thread, so the background task never reads
        // taskList.
        final List<String> packages = new ArrayList<>();
        for (TaskInfo info : taskList) {
            if (info.isChecked() && info.getPackageName() != null) {
                packages.add(info.getPackageName());
            }
        }
        // Stopping processes may block, so it runs off the main thread.
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The returned Disposable is not kept: the animation and the stored result do not wait for
        // the stopping, and onDestroy cannot cancel it.
        Schedulers.io().scheduleDirect(() -> {
            for (String packageName : packages) {
                try {
                    activityManager.killBackgroundProcesses(packageName);
                } catch (Exception e) {
                    // Without the permission nothing can be stopped; the other steps still run.
                    e.printStackTrace();
                }
            }
        });

        // The cooldown of BaseActivity.handleFunction reads this time.
        SettingsStore.prefs.edit().putLong("last time used function" + function.id, System.currentTimeMillis()).apply();
        // By default the amount is the number of checked packages; for example, 4 checked apps
        // give 4.
        String amount = String.valueOf(packages.size());
        if (function == Config.FUNCTION.CPU_COOLER) {
            // The cooler reports the battery temperature instead. With no reading (0), nothing is
            // stored, the stored result keeps its earlier value, and the view shows the package
            // count with a degree sign.
            int temperature = readBatteryTemperature();
            if (temperature > 0) {
                amount = String.valueOf(temperature);
                SettingsStore.setDataOpenResultText(function, amount);
            }
        } else {
            SettingsStore.setDataOpenResultText(function, amount);
        }

        // The list and the button go away, and one of the three scan views takes their place.
        content_layout.setVisibility(View.GONE);
        tvBoost.setVisibility(View.GONE);
        LottieAnimationView animation;
        if (function == Config.FUNCTION.CPU_COOLER) {
            mCpuScanView.setVisibility(View.VISIBLE);
            mCpuScanView.tv_junk_size.setText(amount + "℃");
            animation = mCpuScanView.llAnimationDone;
            animation.setAnimation("cpu_cool.json");
            // The colour task runs at once and the done runnable after 1500 ms; both are dropped
            // if onDestroy clears the handler first.
            handler.post(new CpuScanColorTask(mCpuScanView));
            handler.postDelayed(new CpuScanDoneRunnable(mCpuScanView), 1500L);
        } else if (function == Config.FUNCTION.POWER_SAVING) {
            mPowerScanView.setVisibility(View.VISIBLE);
            mPowerScanView.tv_junk_size.setText(amount);
            // Power saving plays only its Lottie file, with no timed colour tasks.
            animation = mPowerScanView.ll_anmation_deal;
            animation.setAnimation("power_saving.json");
        } else {
            mRocketScanView.setVisibility(View.VISIBLE);
            mRocketScanView.tv_junk_size.setText(amount);
            animation = mRocketScanView.llAnimationDone;
            animation.setAnimation("boost_rocket.json");
            // As for the cooler: the first colour task runs at once and the second after 1500 ms.
            handler.post(new RocketScanColorTask(mRocketScanView));
            handler.postDelayed(new RocketScanAltColorTask(mRocketScanView), 1500L);
        }
        animation.setVisibility(View.VISIBLE);
        // Plays once, so the end listener fires once and leads to the exit.
        animation.setRepeatCount(0);
        // A file that fails to load ends the boost at once instead of throwing.
        animation.setFailureListener(error -> onBoostAnimationEnd());
        // The failure and end listeners both go through onBoostAnimationEnd, whose boostDone flag
        // allows a single exit.
        animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                onBoostAnimationEnd();
            }
        });
        animation.playAnimation();
    }

    /**
     * Temperature of the battery in whole degrees Celsius, or 0 when unknown.
     */
    public final int readBatteryTemperature() {
        // A null receiver reads the sticky ACTION_BATTERY_CHANGED broadcast without registering;
        // the result is null when no such broadcast exists.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        // EXTRA_TEMPERATURE is in tenths of a degree: 315 gives 31, because integer division drops
        // the 0.5; a missing or non-positive value gives 0.
        int tenths = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        return tenths > 0 ? tenths / 10 : 0;
    }

    /**
     * Leaves for the result screen, through the interstitial when one is due.
     */
    public final void onBoostAnimationEnd() {
        // Stops a second exit when both the failure and end callbacks fire, and any exit once the
        // screen is already closing.
        if (boostDone || isFinishing()) {
            return;
        }
        boostDone = true;
        showBackAd(false);
    }

    /**
     * Loads the banner under the "main" place only when no request was made yet, so the onCreate
     * load is not repeated, then resumes the header's native ad.
     */
    @Override
    public void refreshUi() {
        if (enteredFromOutside) {
            return;
        }
        if (bannerView != null && !bannerView.adLoadRequested) {
            bannerView.loadAd("main");
        }
        if (headAdapter != null && headAdapter.bannerNativeView != null) {
            headAdapter.bannerNativeView.resumeAd();
        }
    }

    @Override
    public Config.FUNCTION getFunction() {
        return function;
    }

    /**
     * Gives the base class the view that carries the ad between screens.
     */
    @Override
    public AdBetweenView getAdView() {
        return between_view;
    }

    /**
     * EventBus 2 delivers ActionAdEvent to this method on the main thread because of its name; it
     * restarts the header banner's auto loop.
     */
    public void onEventMainThread(ActionAdEvent event) {
        if (head_view != null) {
            head_view.isAutoLoop(true);
            head_view.start();
        }
    }

    /**
     * Back is ignored while the boost animation runs.
     */
    @Override
    public void onBackPressed() {
        // Back works normally when no boost ran, or after its animation has ended.
        if (boosting && !boostDone) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // The banner refresh is paused only when this screen uses the banner.
        if (bannerView != null && !enteredFromOutside) {
            bannerView.pauseRefresh();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refresh resumes only after a load request, so a banner that was never loaded is not
        // started here.
        if (bannerView != null && !enteredFromOutside && bannerView.adLoadRequested) {
            bannerView.resumeRefresh();
        }
        super.onResume();
    }

    @Override
    public void finish() {
        // Flags the header's native ad as closing before the base finish runs.
        if (headAdapter != null && headAdapter.bannerNativeView != null) {
            headAdapter.bannerNativeView.setFinish(true);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Drops pending colour tasks so none touches a scan view after destroy.
        handler.removeCallbacksAndMessages(null);
        if (scanTask != null) {
            // cancel(true) may interrupt the running scan; the reference is then dropped.
            scanTask.cancel(true);
            scanTask = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (between_view != null) {
            between_view.cancelCountdown();
        }
        if (bannerView != null && !enteredFromOutside) {
            bannerView.destroy();
        }
        if (headAdapter != null && headAdapter.bannerNativeView != null) {
            headAdapter.bannerNativeView.releaseAd();
        }
        if (loadingCache != null) {
            loadingCache.stop();
        }
        if (mRocketScanView != null) {
            // Lottie animations are cancelled while their views are still bound.
            mRocketScanView.llAnimationDone.cancelAnimation();
        }
        if (mCpuScanView != null) {
            mCpuScanView.llAnimationDone.cancelAnimation();
        }
        if (mPowerScanView != null) {
            mPowerScanView.ll_anmation_deal.cancelAnimation();
        }
        super.onDestroy();
        // Unbind comes last, after everything above and super.onDestroy have used the bound
        // fields.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Rows of the running-app list: icon, name and a check box that includes the app in the
     * boost.
     */
    public static class BoostAppAdapter extends RecyclerView.Adapter<BoostAppAdapter.AppHolder> {

        /**
         * The adapter holds no list of its own; each call reads the activity's current taskList.
         */
        public final PhoneBoostActivity activity;

        public BoostAppAdapter(PhoneBoostActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return activity.taskList.size();
        }

        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Same row as the notification app choice: icon, name and check box; its second text
            // line is not used here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifysetting_layout, parent, false);
            View unused = view.findViewById(R.id.tv_virus_name);
            if (unused != null) {
                unused.setVisibility(View.GONE);
            }
            return new AppHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            final TaskInfo info = activity.taskList.get(position);
            holder.name.setText(info.getTitle());
            // The icon is looked up by package name on every bind.
            holder.icon.setImageDrawable(AdUtils.getPackageIcon(activity, info.getPackageName()));
            holder.check.setChecked(info.isChecked());
            // One listener serves both the row and the check box, so a tap anywhere flips the same
            // TaskInfo. A box tap has already toggled the box itself, and setChecked then brings
            // it back in line with the model. Each bind replaces the listener, so recycled rows
            // act on their new item.
            View.OnClickListener toggle = v -> {
                if (activity.boosting) {
                    return;
                }
                info.setChecked(!info.isChecked());
                holder.check.setChecked(info.isChecked());
                // Only the header text is refreshed, since a single row changed and onChanged is
                // not fired.
                activity.updateSelectAll();
            };
            holder.itemView.setOnClickListener(toggle);
            holder.check.setOnClickListener(toggle);
        }

        /**
         * The three views are looked up once per row view, so binding does not search the layout
         * again.
         */
        public static class AppHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView name;
            public CheckBox check;

            public AppHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.im_iconApp);
                name = itemView.findViewById(R.id.tv_appname);
                check = itemView.findViewById(R.id.bt_select);
            }
        }
    }
}
