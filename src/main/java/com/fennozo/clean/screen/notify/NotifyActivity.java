/*
 * Shows a small popup window at the top of the screen that invites the user to run one app
 * function: junk cleaning, phone boost, CPU cooling, power saving or app info. onCreate sizes and
 * places the window, binds the views and then calls handleIntent, which reads remote config and
 * the intent extras to choose the icon, message and button label. onNewIntent reruns handleIntent
 * for a new request, so the same screen is reused. A tap on the card or the action button logs
 * events, stores flags and opens SplashActivity on the chosen function; the close button only logs
 * and finishes. An event bus listener, registered in onCreate and unregistered in onDestroy, lets
 * other code close the screen.
 */
package com.fennozo.clean.screen.notify;

import app.clean.notify.CloseNotifyEvent;
import app.clean.task.CleanJunkManager;
import app.firebase.config.RemoteConfigManager;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.firebase.bean.NotifyAllClick;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.utils.Config;

import org.litepal.LitePalApplication;

import app.util.common.text.StringUtils;

public class NotifyActivity extends AppCompatActivity {

    /**
     * These ids match the int that arrives in the "clean_notify_type" extra; each one picks a
     * branch in handleIntent and clean.
     */
    public static final int JUNK_FILES_TYPE = Config.FUNCTION.JUNK_FILES.id;
    public static final int PHONE_BOOST_TYPE = Config.FUNCTION.PHONE_BOOST.id;
    public static final int CPU_COOLER_TYPE = Config.FUNCTION.CPU_COOLER.id;
    public static final int POWER_SAVING_TYPE = Config.FUNCTION.POWER_SAVING.id;
    public static final int APP_INFO_TYPE = Config.FUNCTION.APP_INFO.id;

    @BindView(R.id.bt_action)
    public Button bt_action;
    @BindView(R.id.textContent)
    public TextView textContent;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.icon)
    public ImageView icon;
    public Unbinder unbinder;
    /**
     * Holds PHONE_BOOST_TYPE until an intent is read, and handleIntent also uses it as the
     * default, so an unknown or missing type is handled as phone boost.
     */
    public int notifyType = PHONE_BOOST_TYPE;
    /**
     * Read from "clean_notify_title"; the value "timing" picks the junk-scan message, its click
     * and close events and which notification is cancelled, and for power saving and app info it
     * is placed into the message text.
     */
    public String notifyTitle;
    /**
     * Handler object for the app event bus; any CloseNotifyEvent finishes the
     * activity.
     */
    public Object eventListener = new EventListener();

    /** Public, so that the event bus can call its methods by reflection. */
    public class EventListener {
        /**
         * Ignores the event's contents: any CloseNotifyEvent closes the screen while the listener
         * is registered.
         */
        public void onEventMainThread(CloseNotifyEvent event) {
            finish();
        }
    }

    /**
     * Writes to the bound views, so it must run after ButterKnife.bind; onCreate and onNewIntent
     * both call it, and each call overwrites the text, button label and icon.
     */
    public final void handleIntent(Intent intent) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        if (remoteConfigManager == null) {
            throw null;
        }
        // These defaults stay in use when the remote config string is empty or when Gson throws,
        // because the exception is swallowed.
        NotifyAllClick allClick = new NotifyAllClick();
        String json = FirebaseRemoteConfig.getInstance().getString(remoteConfigManager.notifyAllClickKey);
        try {
            if (!TextUtils.isEmpty(json))
                allClick = new Gson().fromJson(json, NotifyAllClick.class);
        } catch (Exception ignored) {
        }

        boolean isClickAll;
        if (AdUtils.isOrganic())
            isClickAll = allClick.isOrganicAllClick();
        else
            isClickAll = allClick.isNonOrganicAllClick();

        // Organic and non-organic installs read different remote flags; when the flag is false the
        // card does not respond to taps and only the buttons work.
        layout.setClickable(isClickAll);
        layout.setEnabled(isClickAll);

        notifyType = intent.getIntExtra("clean_notify_type", Config.FUNCTION.PHONE_BOOST.id);
        notifyTitle = intent.getStringExtra("clean_notify_title");
        int btNameStringId;
        int iconId;
        int textId;

        // Each branch picks an icon, a message template and a button label, and logs a show event;
        // for some types organic installs get a different template.
        if (notifyType == JUNK_FILES_TYPE) {
            iconId = R.mipmap.tc_clean;
            if (notifyTitle.equals("timing")) {
                StringUtils.logEvent("notify_clean_success");
                textId = R.string.notify_tips_scan_junk;
            } else {
                textId = R.string.notify_tips_clean;
                StringUtils.logEvent("notify_uninstall_success");
            }
            btNameStringId = R.string.notify_bt_clean;
        } else if (notifyType == APP_INFO_TYPE) {
            StringUtils.logEvent("notify_install_app_success");
            iconId = R.mipmap.notity_app;
            textId = R.string.notify_install_app_tips;
            btNameStringId = R.string.t_device_info_bt_now;
        } else if (notifyType == POWER_SAVING_TYPE) {
            AdUtils.logEventWithAttribution("notify_power_success", new Bundle());
            iconId = R.mipmap.tc_batt;
            if (AdUtils.isOrganic())
                textId = R.string.notify_tips_battery_is_org;
            else
                textId = R.string.notify_tips_battery;
            btNameStringId = R.string.notify_bt_battery;
        } else if (notifyType == CPU_COOLER_TYPE) {
            AdUtils.logEventWithAttribution("notify_cool_success", new Bundle());
            iconId = R.mipmap.tc_temp;
            if (AdUtils.isOrganic())
                textId = R.string.notify_tips_cool_org;
            else
                textId = R.string.notify_tips_cool;
            btNameStringId = R.string.notify_bt_cool;
        } else {
            AdUtils.logEventWithAttribution("notify_memory_success", new Bundle());
            iconId = R.mipmap.tc_ram;
            if (AdUtils.isOrganic())
                textId = R.string.notify_tips_battery_org;
            else
                textId = R.string.notify_tips_boost;
            btNameStringId = R.string.notify_bt_boost;
        }
        // Fills the template's argument: for scheduled junk scans it shows the total size
        // formatted by AdUtils from CleanJunkManager's current total.
        if (notifyType == JUNK_FILES_TYPE && notifyTitle.equals("timing")) {
            textContent.setText(getString(textId, AdUtils.formatFileSize(CleanJunkManager.getInstance().getTotalSize())));
        } else if (notifyType == PHONE_BOOST_TYPE && AdUtils.isOrganic()) {
            ActivityManager.MemoryInfo memoryInfo = AdUtils.getMemoryInfo(LitePalApplication.getContext());
            if (memoryInfo != null) {
                // The ratio gives the available-memory share, since the million divisor cancels
                // out: availMem 1.5e9 and totalMem 4e9 give 1500/4000 = 0.375, which is shown as
                // "37%". If memoryInfo is null the text is left as it was.
                float availableRam = memoryInfo.availMem / 1000000f;
                float totalRam = memoryInfo.totalMem / 1000000f;
                int ramUsage = (int) (100 * (availableRam / totalRam));
                textContent.setText(getString(textId, StringUtils.join(ramUsage, "%")));
            }
        } else if (notifyType == POWER_SAVING_TYPE || notifyType == APP_INFO_TYPE) {
            textContent.setText(getString(textId, notifyTitle));
        } else {
            if (notifyType == CPU_COOLER_TYPE && AdUtils.isOrganic()) {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // A null receiver returns the sticky battery broadcast without registering
                // anything. EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 352 becomes 35
                // and is shown as "35℃"; when the value is -1 the text is left unchanged.
                Intent batteryStatus = registerReceiver(null, ifilter);
                int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                if (temperature != -1) {
                    textContent.setText(getString(textId, StringUtils.join("", (int) (temperature / 10f), "\u2103")));
                }
            } else {
                textContent.setText(getString(textId));
            }
        }

        int buttonLabelId;
        // Organic installs see one generic label for every type except junk files, which keeps its
        // own label.
        if (AdUtils.isOrganic() && notifyType != JUNK_FILES_TYPE) {
            buttonLabelId = R.string.notify_bt_org;
        } else {
            buttonLabelId = btNameStringId;
        }

        bt_action.setText(getString(buttonLabelId));
        icon.setImageDrawable(ContextCompat.getDrawable(LitePalApplication.getContext(), iconId));
    }

    /**
     * Handles taps on the card, the action button and the close button; the first two share one
     * path.
     */
    @OnClick({R.id.layout, R.id.bt_action, R.id.close_btn})
    @SuppressLint("NonConstantResourceId")
    public void clean(View view) {
        final int id = view.getId();

        // Organic installs get one extra event for any tap that is not the close button.
        if (id != R.id.close_btn && AdUtils.isOrganic()) {
            StringUtils.logEvent("notify_click_top_org");
        }

        switch (id) {
            case R.id.bt_action:
            case R.id.layout:
                if (notifyType == JUNK_FILES_TYPE) { // Junk Files
                    if (notifyTitle.equals("timing"))
                        StringUtils.logEvent("notify_clean_click");
                    else
                        StringUtils.logEvent("notify_uninstall_click");
                } else if (notifyType == POWER_SAVING_TYPE) {
                    StringUtils.logEvent("notify_power_click");
                } else if (notifyType == CPU_COOLER_TYPE) {
                    // For cooling and for boost or unknown types, a click stores a flag and the
                    // current time in SettingsStore.
                    SettingsStore.setClickCleanRamSuccess(true);
                    SettingsStore.setClickCleanRamTime(System.currentTimeMillis());
                    AdUtils.logEventWithAttribution("notify_cool_click", new Bundle());
                } else if (notifyType == APP_INFO_TYPE) {
                    StringUtils.logEvent("notify_install_apk_click");
                } else {
                    SettingsStore.setClickCleanRamSuccess(true);
                    SettingsStore.setClickCleanRamTime(System.currentTimeMillis());
                    AdUtils.logEventWithAttribution("notify_memory_click", new Bundle());
                }
                // Only above Android P is the posted notification cancelled here. "timing" picks
                // one id and any other title, null included, picks the other; calling equals on
                // the literal keeps a null title from throwing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if ("timing".equals(notifyTitle)) {
                        manager.cancel(10012);
                    } else {
                        manager.cancel(10011);
                    }
                }
                Intent intent = new Intent(this, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK starts the splash screen as the root of a fresh task;
                // the extras tell it which function to open and that it was entered from outside.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("data open function", notifyType);
                intent.putExtra("data_enter_outside", AdUtils.shouldEnterOutside());
                intent.putExtra("data_enter_outside_show_banner_na", false);
                intent.putExtra("is open external", true);
                // The ApplicationInfo from the latest intent of this screen is passed on
                // unchanged.
                if (notifyType == APP_INFO_TYPE) {
                    intent.putExtra("com_fennozo_cleanextra_notfy_app_install",
                            (ApplicationInfo) this.getIntent().getParcelableExtra("com_fennozo_cleanextra_notfy_app_install"));
                }
                CleanMasterApp.skipNextStart = false;
                startActivity(intent);

                // Closes the popup once the splash screen has been launched.
                finish();
                break;
            case R.id.close_btn:
                if (notifyType == JUNK_FILES_TYPE) { // Junk Files
                    if (notifyTitle.equals("timing"))
                        StringUtils.logEvent("notify_clean_close");
                    else
                        StringUtils.logEvent("notify_uninstall_close");
                } else if (notifyType == POWER_SAVING_TYPE) {
                    StringUtils.logEvent("notify_power_close");
                } else if (notifyType == CPU_COOLER_TYPE) {
                    // For cooling and for boost or unknown types, a close stores a flag, and the
                    // close time is written under "close_clean_ram_time" through the shared prefs
                    // editor; apply() saves it in the background.
                    SettingsStore.setCloseCleanRamSuccess(true);
                    long timeClose = System.currentTimeMillis();
                    SettingsStore.prefs.edit().putLong("close_clean_ram_time", timeClose).apply();
                    AdUtils.logEventWithAttribution("notify_cool_close", new Bundle());
                } else if (notifyType == APP_INFO_TYPE) {
                    StringUtils.logEvent("notify_install_apk_close");
                } else {
                    SettingsStore.setCloseCleanRamSuccess(true);
                    long timeClose = System.currentTimeMillis();
                    SettingsStore.prefs.edit().putLong("close_clean_ram_time", timeClose).apply();
                    AdUtils.logEventWithAttribution("notify_memory_close", new Bundle());
                }
                finish();
                break;
            default:
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the views are bound before handleIntent uses them, and the window is
        // set up before the content is filled in.
        super.onCreate(savedInstanceState);
        AdUtils.applyTransparentStatusBar(this);

        setContentView(R.layout.activity_notify);

        unbinder = ButterKnife.bind(this);
        // API 26 and 27 skip the portrait lock and keep the default orientation; all other levels
        // lock to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        @SuppressWarnings("deprecation")
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attrib = getWindow().getAttributes();
        attrib.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // Width is the screen width minus 18dp; for example 1080px at density 3 gives 1080 - 54 =
        // 1026. If getSize throws, the system display metrics supply the width.
        int width = 0;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } catch (Exception e) {
            width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        width = (width - (int) (18 * Resources.getSystem().getDisplayMetrics().density));

        attrib.width = width;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setAttributes(attrib);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach whatever lies behind it, and
        // TOP gravity places the window at the top of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setGravity(Gravity.TOP);
        handleIntent(getIntent());
        // Unregistered in onDestroy; until then a CloseNotifyEvent closes this screen.
        CleanMasterApp.eventBus.register(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings; unregistering the listener stops later
        // CloseNotifyEvents from reaching a destroyed activity.
        if (unbinder != null)
            unbinder.unbind();
        CleanMasterApp.eventBus.unregister(eventListener);
    }

    /**
     * The popup closes only through its buttons, a card tap or a CloseNotifyEvent.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored.
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() in clean return this newest intent, so the forwarded
        // ApplicationInfo comes from the latest request.
        setIntent(intent);
        notifyType = intent.getIntExtra("clean_notify_type", PHONE_BOOST_TYPE);
        // The flag is set before handleIntent runs, and only when it is not already true.
        if ((notifyType == PHONE_BOOST_TYPE || notifyType == CPU_COOLER_TYPE) && !SettingsStore.isShowCleanRamSuccess()) {
            SettingsStore.setShowCleanRamSuccess(true);
        }
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // notifyType here comes from the last intent handled; boost and cooling requests set the
        // show flag once when the screen becomes visible.
        if ((notifyType == PHONE_BOOST_TYPE || notifyType == CPU_COOLER_TYPE) && !SettingsStore.isShowCleanRamSuccess()) {
            SettingsStore.setShowCleanRamSuccess(true);
        }

    }

}
