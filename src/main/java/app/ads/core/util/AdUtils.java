/*
 * Static helpers for an Android app that pick ad unit ids, count ad clicks per day, report ad
 * revenue to Firebase Analytics, parse Lottie keyframes, probe image headers through Glide
 * parsers, list installed apps and reach system services. Most remote settings follow one pattern:
 * read a JSON string from Firebase Remote Config, parse it with Gson into a bean, and use a
 * freshly constructed bean when the string is empty or parsing throws. Per-day counters live in
 * SettingsStore.prefs next to a stored "yyyy-MM-dd" date, and a counter is zeroed the first time a
 * call sees a new date. Because of this, getInsertUnitId and getNativeAdUnitId also reset counters
 * through isClickLimitReached, and reportAdRevenue keeps a running daily total that it compares
 * against remote thresholds. Context-free helpers get their context from
 * LitePalApplication.getContext().
 */
package app.ads.core.util;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.value.Keyframe;
import app.firebase.config.RemoteConfigManager;
import app.util.log.DebugLog;
import app.ui.duplicate.model.AppInfo;
import app.common.base.util.Listener;
import app.media.scan.SettingsStore;
import app.media.scan.SortComparator;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.ScaleXYParser;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.AlarmManagerCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.applovin.mediation.MaxAd;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.daimajia.easing.Skill;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.fennozo.clean.adapter.AreAppListAdapter;
import com.fennozo.clean.firebase.bean.AdClickReplaceNumBean;
import com.fennozo.clean.firebase.bean.AdIdBean;
import com.fennozo.clean.firebase.bean.AdsValueThresholdBean;
import com.fennozo.clean.firebase.bean.AutoCleamTime;
import com.fennozo.clean.firebase.bean.EnterOutside;
import com.fennozo.clean.firebase.bean.LimitedNumbe;
import com.fennozo.clean.firebase.bean.ReplceTime;
import com.fennozo.clean.receiver.AlarmReceiver;
import com.fennozo.clean.screen.strorage.AppListActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import task.callback.AppListCallback;
import task.callback.listener.AngleUpdateListener;

import org.litepal.LitePalApplication;

/**
 * Holds only static members and is never instantiated in the code shown; the one mutable static
 * field is updateListener.
 */
public class AdUtils {

    // mark limit for reading image headers (5 MB)
    private static final int MARK_POSITION = 5242880;

    /**
     * The global native-ad switch and the action-page banner/native switch must both be on; either
     * one off disables the ad.
     */
    public static boolean isActionAdEnabled() {
        boolean open = RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch();
        boolean ad = RemoteConfigManager.getInstance().getBannerNativeSwitch().isActionSwitch();
        return open && ad;
    }
 

    /**
     * A null info counts as a non-system app. An app counts as system when it ships in the system
     * image, even if the user later updated it (FLAG_UPDATED_SYSTEM_APP).
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        boolean isSysApp = false;
        if (info != null) {
            isSysApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        }
        return isSysApp;
    }
    /**
     * Public mutable static shared by every caller in the process; whatever is stored here lives
     * as long as the class.
     */
    public static AngleUpdateListener updateListener;
    /**
     * Whether today's click count is still below the remotely configured limit.
     * @return
     */
    public static boolean isWithinDailyInsertLimit() {
        // formatDate returns "" when formatting fails. In that case the limit passes without any
        // counter or stored date being touched.
        long curr = System.currentTimeMillis();
        String todaytime = formatDate(new Date(curr), "yyyy-MM-dd");
        if (TextUtils.isEmpty(todaytime)) {
            return true;
        }

// 获取值并提供默认值
        String is_the_day_time = SettingsStore.prefs.getString("ad_is_the_day_time", "");
        int clickNumber = SettingsStore.getAdIsClickNumber();

        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        // An empty string means the key is unset, and the bean defaults then give the limit.
        String limitedNumberJson = FirebaseRemoteConfig.getInstance().getString(manager.adLimitedNumberKey);
        LimitedNumbe limitedNumberBean = null;

        try {
            // Gson can return null, for example for the JSON literal null, so the result is
            // checked again below as well as guarded by the catch.
            limitedNumberBean = (!TextUtils.isEmpty(limitedNumberJson))
                    ? new Gson().fromJson(limitedNumberJson, LimitedNumbe.class)
                    : new LimitedNumbe();
            if (limitedNumberBean == null) {
                limitedNumberBean = new LimitedNumbe();
            }
        } catch (Exception e) {
            limitedNumberBean = new LimitedNumbe();
        }

        // Logs the raw JSON, not the parsed bean, so an empty value shows as an empty string here.
        DebugLog.info("FBUtils" , "LimitedNumbe = " + limitedNumberJson);


        // On the same day a click passes while the count is strictly below the limit. With a limit
        // of 3, counts 0, 1 and 2 pass and 3 fails. This method only reads the count and never
        // increments it.
        if (todaytime.equals(is_the_day_time)) {
            //同1天
            if (clickNumber < limitedNumberBean.getNumber()) {
                return true;
            }
            return false;
        } else {
            //新的1天
            SettingsStore.setAdIsClickNumber(0);
            // The counter is zeroed before the new date is saved. A later call on the same day
            // then sees a matching date and a count of 0.
            SettingsStore.prefs.edit().putString("ad_is_the_day_time", todaytime).apply();
            return true;
        }
    }

    /**
     * nextDouble lies in [0,1), so each draw lies in [2,4) before rounding to one decimal.
     * Rounding can still produce 4.0: 3.97 becomes 39.7, which rounds to 40, giving 4.0. Only the
     * last of the ten draws is kept and returned boxed.
     */
    public static Double randomValueBetweenTwoAndFour() {
        Random random = new Random();
        double value = 0.0;
        for (int i = 0; i < 10; i++) {
            value = Math.round((random.nextDouble() * 2.0 + 2.0) * 10.0) / 10.0;
        }
        return value;
    }


    /**
     * Returns the remotely configured "enter outside" flag, possibly inverted. When
     * isLiteDevice() is true, remote config is skipped and the default bean's flag is used as
     * is. The time setting is in hours since install. A positive value inverts the flag only after
     * that many hours; zero always inverts it; a negative value never does. Malformed or empty
     * JSON falls back to the bean defaults.
     */
    public static boolean shouldEnterOutside() {
        // On lite devices neither remote key is read, so remote settings cannot change the result
        // there.
        if (isLiteDevice()) {
            return new EnterOutside().isEnterOutside();
        }
        EnterOutside enterOutside;
        String enterOutsideJson = FirebaseRemoteConfig.getInstance()
                .getString(RemoteConfigManager.getInstance().automaticCleanKey);
        try {
            enterOutside = (!TextUtils.isEmpty(enterOutsideJson))
                    ? new Gson().fromJson(enterOutsideJson, EnterOutside.class)
                    : new EnterOutside();
        } catch (Exception e) {
            enterOutside = new EnterOutside();
        }
        // The flag that is returned unchanged or inverted below, depending on the hours setting.
        boolean isEnterOutside = enterOutside.isEnterOutside();

        String cleanTimeJson = FirebaseRemoteConfig.getInstance()
                .getString(RemoteConfigManager.getInstance().autoCleanTimeKey);
        AutoCleamTime autoCleamTimeBean = null;
        try {
            autoCleamTimeBean = (!TextUtils.isEmpty(cleanTimeJson))
                    ? new Gson().fromJson(cleanTimeJson, AutoCleamTime.class)
                    : new AutoCleamTime();
        } catch (Exception e) {
            autoCleamTimeBean = new AutoCleamTime();
        }

        // The value is in hours. Its sign picks one of the three branches described in the method
        // doc.
        int cleanTime = autoCleamTimeBean.time;
        if (cleanTime > 0) {
            long current = System.currentTimeMillis();
            // The 60L literals force long arithmetic, so a large hour count cannot overflow int.
            // The test asks whether the install time lies more than the configured hours before
            // now. With 24 hours set, an install 30 hours ago makes differ later than the install
            // time and inverts the flag. An install 10 hours ago keeps the flag as it is.
            long differ = current - autoCleamTimeBean.time * 60L * 60L * 1000L;

            // the flag is inverted once the configured hours since install have passed
            if (differ > SettingsStore.getInstallTime()) {
                // The comparison is strict, so at exactly the configured age the flag is not yet
                // inverted.
                return !isEnterOutside;
            } else {
                return isEnterOutside;
            }
        } else if (cleanTime == 0) {
            return !isEnterOutside;
        } else {
            return isEnterOutside;
        }
    }

    /**
     * Same gate as isActionAdEnabled, but paired with the home-page switch instead.
     */
    public static boolean isHomeAdEnabled() {
        boolean open = RemoteConfigManager.getInstance().getNativeAdSwitch().showSwitch();
        boolean ad = RemoteConfigManager.getInstance().getBannerNativeSwitch().isHomeSwitch();
        return open && ad;
    }

    /**
     * Returns its argument so a check and an assignment fit in one expression. A null value throws
     * with the given message.
     */
    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
    /**
     * Throws IllegalArgumentException with the given message when the condition is false, and does
     * nothing otherwise.
     */
    public static void checkArgument(boolean condition, @NonNull String errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
    /**
     * Behaves like requireNonNull. Here the message is the parameter name, so the exception text
     * identifies which argument was null.
     */
    @NonNull
    public static <T> T requireNotNull(@Nullable T value, @NonNull String paramName) {
        if (value == null) {
            throw new NullPointerException(paramName);
        }
        return value;
    }

    /**
     * Standard sRGB decoding of one channel in [0,1]. Values up to 0.04045 use the linear segment,
     * and higher values use the 2.4 power curve. For example, 0.5 becomes (0.555/1.055)^2.4, about
     * 0.214.
     */
    public static float toLinear(float c) {
        return (c <= 0.04045f) ? (c / 12.92f) : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of toLinear. 0.214 maps back to about 0.5, and values up to 0.0031308 use the linear
     * segment.
     */
    public static float toSrgb(float c) {
        return (c <= 0.0031308f) ? (c * 12.92f) : (float) (1.055f * Math.pow(c, 1.0f / 2.4f) - 0.055f);
    }

    /**
     * The actual computation for interpolating a color.
     *
     * @param fraction control value between [0,1]
     * @param startArgb start color
     * @param endArgb end color
     * @return interpolated color for input control value
     */
    public static int interpolateColor(float fraction, int startArgb, int endArgb) {
        // Equal colours return at once, which also avoids a round-trip through float conversion
        // that could change a channel by one.
        if (startArgb == endArgb) {
            return startArgb;
        }
        // Alpha is scaled to [0,1] but never passes through toLinear, so it is blended straight.
        final float startA = ((startArgb >> 24) & 0xff) / 255.0f;
        float startR = ((startArgb >> 16) & 0xff) / 255.0f;
        float startG = ((startArgb >>  8) & 0xff) / 255.0f;
        float startB = ( startArgb        & 0xff) / 255.0f;

        final float endA = ((endArgb >> 24) & 0xff) / 255.0f;
        float endR = ((endArgb >> 16) & 0xff) / 255.0f;
        float endG = ((endArgb >>  8) & 0xff) / 255.0f;
        float endB = ( endArgb        & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = toLinear(startR);
        // Blending linear light instead of raw sRGB keeps midpoints from looking too dark.
        startG = toLinear(startG);
        startB = toLinear(startB);

        endR = toLinear(endR);
        endG = toLinear(endG);
        endB = toLinear(endB);

        // compute the interpolated color in linear space
        float a = MiscUtils.lerp(startA, endA, fraction);
        // MiscUtils.lerp returns start + fraction * (end - start), so fraction 0 gives the start
        // colour and 1 gives the end colour.
        float r = MiscUtils.lerp(startR, endR, fraction);
        float g = MiscUtils.lerp(startG, endG, fraction);
        float b = MiscUtils.lerp(startB, endB, fraction);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Back to gamma space. Halfway between opaque black and opaque white, the linear value is
        // 0.5, and toSrgb(0.5) is about 0.735. Times 255 that is about 187.5, which rounds to 188
        // (0xBC).
        r = toSrgb(r) * 255.0f;
        g = toSrgb(g) * 255.0f;
        b = toSrgb(b) * 255.0f;

        // Repacks the rounded channels as ARGB. The example above yields 0xFFBCBCBC rather than
        // the plain sRGB average 0xFF808080.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }


    /**
     * Parses the keyframes from the given Json with a scale of 1.
     *
     * @param valueParser Used to parse the keyframe json into the appropriate value.
     */
    @Nullable
    public static <T> List<Keyframe<T>> parseKeyframes(
        JsonReader reader, LottieComposition parserContext, ValueParser<T> valueParser) throws IOException {
        // Used for colours and scales below. Those values are not in dp, so they must not be
        // multiplied by screen density.
        return KeyframeParser.parseList(reader, parserContext, 1f, valueParser);
    }


    /**
     * Both years use the default time zone. A timestamp in the current year gets no year in the
     * pattern. If both formats fail, they are both "" and compare equal, which also yields "MMM
     * d".
     */
    public static String getDatePattern(long timestamp) {
        String thisYear = formatDate(new Date(timestamp), "yyyy");
        long curr = System.currentTimeMillis();
        String currentYear = formatDate(new Date(curr), "yyyy");
        if (thisYear.equals(currentYear)) {
            return "MMM d"; // Aug 22
        } else {
            return ("MMM d , yyyy");
        }

    }
    /**
     * Builds a new SimpleDateFormat on each call with the default locale. An invalid pattern
     * returns "" instead of throwing, and callers above test for that empty result.
     */
    public static String formatDate(Date date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * The English locale keeps month and day names the same whatever the device language. The time
     * zone stays the JVM default.
     */
    public static String formatDateEnglish(Date date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An empty or null remote id returns the fixed default string, so the result is never empty.
     */
    public static String getOpenInterstitialUnitId() {
        AdIdBean adIdBean = RemoteConfigManager.getInstance().getAdIdBean();
        String defaultId = "YOUR_OPEN_INTERSTITIAL_AD_UNIT_ID";
        if (TextUtils.isEmpty(adIdBean.getOpen_interstilialId())) {
            return defaultId;
        }
        return adIdBean.getOpen_interstilialId();
    }

    /**
     * attri_network gets the tracker channel when one is stored. Otherwise it gets
     * "not_agree_privacy" when privacy is not yet agreed. If neither applies, the key is left
     * unset. The caller's bundle is modified in place and must not be null.
     */
    public static void logEventWithAttribution(String eventName, Bundle bundle) {
        if (!TextUtils.isEmpty(SettingsStore.getAdjustTrackerChannel())) {
            bundle.putString("attri_network", SettingsStore.getAdjustTrackerChannel());
        } else if (!SettingsStore.isPrivacyAgreed()) {
            bundle.putString("attri_network", "not_agree_privacy");
        }
        String campaign = SettingsStore.getAdjustTrackerCampaign();
        String campaignName = SettingsStore.getAdjustTrackerCampaignName();
        if (!TextUtils.isEmpty(campaign)) {
            bundle.putString("attri_campain", campaign);
        }
        if (!TextUtils.isEmpty(campaignName)) {
            bundle.putString("attri_campaignname", campaignName);
        }
        // Sent through the application-wide context, so the caller's own context plays no part.
        FirebaseAnalytics.getInstance(LitePalApplication.getContext()).logEvent(eventName, bundle);
    }


    /**
     * Parses dp-scaled animatable values from the given Json.
     */
    public static AnimatablePointValue parseAnimatableValue(
        JsonReader reader, LottieComposition parserContext) throws IOException {
        // Point values are multiplied by display density, treating the JSON values as dp.
        return new AnimatablePointValue(KeyframeParser.parseList(reader,  parserContext,
            getDensity(), PointFParser.INSTANCE::parse));
    }

    public static AnimatableColorValue parseAnimatableColor(
        JsonReader reader, LottieComposition parserContext) throws IOException {
        // Colour keyframes use scale 1 through parseKeyframes.
        return new AnimatableColorValue(parseKeyframes(reader,  parserContext, ColorParser.INSTANCE::parse));
    }

    public static AnimatableScaleValue parseAnimatableScale(
        JsonReader reader, LottieComposition parserContext) throws IOException {
        // Scale keyframes also use scale 1, since a scale factor has no unit.
        return new AnimatableScaleValue(parseKeyframes(reader,  parserContext, ScaleXYParser.INSTANCE::parse));
    }

    public static AnimatableFloatValue parseScaledAnimatable(
        JsonReader reader, LottieComposition parserContext) throws IOException {
        // Defaults to dp scaling. Use the three-argument form with false for unitless floats such
        // as opacity or rotation.
        return parseScaledAnimatable(reader, parserContext, true);
    }

    public static AnimatableFloatValue parseScaledAnimatable(
        JsonReader reader, LottieComposition parserContext,boolean isDp) throws IOException {
        // The scale is the density when isDp is true and 1 otherwise. Each parsed float is
        // multiplied by it.
        return new AnimatableFloatValue(KeyframeParser.parseList(reader,  parserContext,
            isDp ? getDensity() : 1f, FloatParser.INSTANCE::parse));
    }

    /**
     * Three steps in order. First, if today's insert clicks reached the limit, the replacement id
     * is used. Next, while the app is younger than the remote number of hours, the replacement id
     * is used too. Otherwise the remote interstitial id is used, or the fixed default when that id
     * is empty. The first step also resets the click counter when the date changed.
     */
    public static String getInsertUnitId() {
        if (isClickLimitReached("insert_unitid")) {
            //调取备用id
            return getInterstitialReplaceUnitId();
        } else {
            String replceTimeJson = FirebaseRemoteConfig.getInstance()
                    .getString(RemoteConfigManager.getInstance().replaceTimeKey);
            ReplceTime replceTimeBean = null;
            try {
                replceTimeBean = (!TextUtils.isEmpty(replceTimeJson))
                    ? new Gson().fromJson(replceTimeJson, ReplceTime.class)
                    : new ReplceTime();
            } catch (Exception e) {
                replceTimeBean = new ReplceTime();
            }


            // A zero or negative hour setting turns the install-age window off.
            if (replceTimeBean.time > 0) {
                long current = System.currentTimeMillis();
                // Milliseconds since install. The window test below is inclusive. With 48 hours
                // set, an app installed 10 hours ago gets the replacement id, and one installed 50
                // hours ago falls through to the normal id.
                long time = current - SettingsStore.getInstallTime();
                //判断是否在屏蔽的时间内
                if (time <= replceTimeBean.time * 60L * 60L * 1000L) {
                    //调取备用id
                    return getInterstitialReplaceUnitId();
                }
            }

            // Returned only when the remote config has no interstitial id.
            String defaultId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
            AdIdBean adIdBean = RemoteConfigManager.getInstance().getAdIdBean();
            if (TextUtils.isEmpty(adIdBean.getInterstilialId())) {
                return defaultId;
            } else {
                return adIdBean.getInterstilialId();
            }
        }
    }

    /**
     * A missing path or a plain file gives an empty array. For a real directory the result is
     * File.listFiles, which is null when the listing fails.
     */
    public static File[] listFilesOrEmpty(String mInputDirectory) {
        File input = new File(mInputDirectory);
        if (!input.isDirectory()) {
            return new File[0];
        }
        return input.listFiles();
    }

    /**
     * Negative sizes give "" and zero gives "0 MB". Otherwise the exponent is floor(log base 1024
     * of size). For 1536 bytes that is 1, so the result is 1536/1024 = "1.5 KB". The output has at
     * most one decimal and uses the default locale's separators.
     */
    public static String formatFileSize(long size) {
        if (size < 0L) {
            return "";
        }
        if (size == 0L) {
            return "0 MB";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int digitGroups = (int) (Math.log10(value) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format(value / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Replaces the animator's evaluator with the easing curve for this duration and returns the
     * same animator, so calls can be chained.
     */
    public static ValueAnimator applyEasing(Skill skill, float duration, ValueAnimator animator) {
        animator.setEvaluator(skill.getMethod(duration));
        return animator;
    }

    /**
     * A null stream gives UNKNOWN_ORIENTATION. Each parser is tried in list order, and the first
     * one that reports a known orientation wins.
     */
    public static int getImageOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
        @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        // mark/reset needs a stream that supports mark, so others are wrapped in a buffered stream
        // whose buffers come from the pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Marking once lets every parser start reading from the first byte. Reading more than the
        // mark limit before a reset would invalidate the mark.
        is.mark(MARK_POSITION);
        int result = ImageHeaderParser.UNKNOWN_ORIENTATION;
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // The reset runs even when a parser throws, so the stream is rewound before the
                // exception leaves and before the next parser runs.
                is.reset();
            }
            if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                break;
            }
        }

        return result;
    
    }

    public static boolean isMediaContentUri(Uri uri) {
        if (uri == null) return false;
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
            && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Same probe loop as getImageOrientation, but it returns the first type other than UNKNOWN. A
     * null stream gives UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
        @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(MARK_POSITION);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Rewinding in finally also runs before the early return above, so the caller gets
                // a stream positioned at its start.
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    
    }

    /**
     * A null listener is a no-op. Any other listener must be an AppListActivity.ListCallback, or
     * the cast throws ClassCastException. The adapter's list reference is replaced, not copied,
     * and the adapter is refreshed in full.
     */
    public static void applyAppList(Listener listener, List<AppInfo> appInfoList) throws Exception {
        if (listener != null) {
            final AppListActivity.ListCallback callback = (AppListActivity.ListCallback) listener;

            final AppListActivity activity = callback.activity;
            AreAppListAdapter adapter = activity.adapter;
            if (adapter != null) {
                adapter.items = appInfoList;
                adapter.notifyDataSetChanged();
            }

            // The loading view is hidden only after the list has been handed to the adapter.
            RelativeLayout logading_view = activity.logading_view;
            if (logading_view != null) {
                logading_view.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Neither side may be Integer.MIN_VALUE, and both bounds are inclusive. For example, 512x384
     * passes while 513x1 and 1x385 fail.
     */
    public static boolean isValidDimension(int width, int height) {
        return width != Integer.MIN_VALUE
            && height != Integer.MIN_VALUE
            && width <= 512
            && height <= 384;
    }

    /**
     * The limit string is both the boolean extra's key and the selector for the request code.
     * Known keys get distinct request codes, so their pending intents do not replace one another.
     * Any other key shares code 0 with the rest.
     */
    public static void scheduleAlarm(Context context, String limit, long delay) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.app.action.alarmmanager");
        intent.putExtra(limit, Boolean.TRUE);

        int requestCode;
        switch (limit) {
            case "action_repeat_service":
                requestCode = 1001;
                break;
            case "alarm phone boost":
                requestCode = 123;
                break;
            case "alarm cpu cooler":
                requestCode = 124;
                break;
            default:
                requestCode = 0;
                break;
        }

        // FLAG_UPDATE_CURRENT swaps in the new extras on an existing matching pending intent.
        // FLAG_IMMUTABLE is required for pending intents on newer Android versions.
        PendingIntent operation = PendingIntent.getBroadcast(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first means each kind of alarm has at most one pending instance, so a second
        // call moves the alarm instead of adding one.
        alarmManager.cancel(operation); // 取消之前的闹钟
        // delay is in milliseconds from now on the elapsed-realtime clock, which keeps counting
        // through sleep. ELAPSED_REALTIME does not wake the device; the alarm is delivered once it
        // is next awake.
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmManager,
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + delay,
            operation
        );
    }


    // 判断当前广告 id 是否是点击超过限制的
    public static boolean isClickLimitReached(String adTag) {
        // Each ad tag keeps its own date and count under keys suffixed with the tag. The single
        // remote insert click limit applies to every tag.
        long current = System.currentTimeMillis();
        String todayDate = formatDate(new Date(current), "yyyy-MM-dd");
        // If the date cannot be formatted, the limit is treated as not reached and nothing is
        // reset.
        if (TextUtils.isEmpty(todayDate)) {
            return false;
        }
        String lastDate = SettingsStore.prefs.getString("ads_click_number_day_time_" + adTag, "");
        int clickNumber = SettingsStore.getAdsClickNumber(adTag);
        String jsonString = FirebaseRemoteConfig.getInstance()
                .getString(RemoteConfigManager.getInstance().adClickReplaceNumKey);
        AdClickReplaceNumBean adClickReplaceNumBean;
        try {
            adClickReplaceNumBean = (!TextUtils.isEmpty(jsonString))
                    ? new Gson().fromJson(jsonString, AdClickReplaceNumBean.class)
                    : new AdClickReplaceNumBean();
            // The null check covers Gson returning null for a JSON null value.
            if (adClickReplaceNumBean == null) {
                adClickReplaceNumBean = new AdClickReplaceNumBean();
            }
        } catch (Exception e) {
            adClickReplaceNumBean = new AdClickReplaceNumBean();
        }
        DebugLog.info("FBUtils" , "AdClickReplaceNumBean = " + jsonString);
        // On the same day the limit is reached once the count is at or above the remote number.
        // With a limit of 5, counts 0 to 4 give false and 5 gives true.
        if (todayDate.equals(lastDate)) {
            //同一天
            if (clickNumber >= adClickReplaceNumBean.getInsert_click_num().intValue()) {
                // 广告点击超过限制，返回  备用
                return true;
            }
            return false;
        } else {
            //新的一天
            SettingsStore.setAdsClickNumber(0, adTag);
            // A new day zeroes this tag's count, saves the date, and reports the limit as not
            // reached.
            SettingsStore.prefs.edit().putString("ads_click_number_day_time_" + adTag, todayDate).apply();
            return false;
        }
    }


    /**
     * Checks the native click limit under its own tag. Both branches fall back to fixed default
     * strings when the remote id is empty.
     */
    public static String getNativeAdUnitId() {
        AdIdBean adIdBean = RemoteConfigManager.getInstance().getAdIdBean();
        if (isClickLimitReached("native_unitid")) {
            if (TextUtils.isEmpty(adIdBean.getNativeId_replace())) {
                return "YOUR_NATIVE_REPLACE_AD_UNIT_ID";
            }
            return adIdBean.getNativeId_replace();
        } else {
            if (TextUtils.isEmpty(adIdBean.getNativeId())) {
                return "YOUR_NATIVE_AD_UNIT_ID";
            }
            return adIdBean.getNativeId();
        }
    }


    /**
     * Shared by both replacement paths in getInsertUnitId, so one remote field covers the click
     * limit and the install-age window alike.
     */
    public static String getInterstitialReplaceUnitId() {
        String def = "YOUR_INTERSTITIAL_REPLACE_AD_UNIT_ID";
        AdIdBean adIdBean = RemoteConfigManager.getInstance().getAdIdBean();
        if (TextUtils.isEmpty(adIdBean.getInterstilialId_replace())) {
            return def;
        } else {
            return adIdBean.getInterstilialId_replace();
        }
    }


    /**
     * Goes through the application context's package manager. applicationInfo must not be null.
     */
    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        PackageManager pkgManager = context.getApplicationContext().getPackageManager();

        return applicationInfo.loadLabel(pkgManager).toString();
    
    }

    /**
     * Measures only the APK at publicSourceDir. File.length returns 0 for a missing file, and the
     * catch also gives 0 when the path is null.
     */
    public static long getApkSize(ApplicationInfo applicationInfo) {
        long size = 0;
        try {
            File file = new File(applicationInfo.publicSourceDir);
            size = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * A null package name gives null before the package manager is touched. An uninstalled package
     * logs the NameNotFoundException and also gives null.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        Drawable icon = null;
        if (packageName == null) {
            return icon;
        }
        PackageManager pkgManager = context.getApplicationContext().getPackageManager();

        try {
            PackageInfo pkgInfo = pkgManager.getPackageInfo(packageName, 0);
            icon = pkgInfo.applicationInfo.loadIcon(pkgManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return icon;
    
    }

    /**
     * File.lastModified returns 0 when the file does not exist, and the catch also gives 0 when
     * the path is null.
     */
    public static long getApkModifiedTime(ApplicationInfo applicationInfo) {
        long ts = 0;
        try {
            File file = new File(applicationInfo.sourceDir);
            ts = file.lastModified();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Runs synchronously on the caller's thread. If getInstalledPackages throws, the callback
     * still receives an empty list. Each app's label and icon are loaded one after another, so a
     * long package list takes a while.
     */
    public static void queryInstalledApps(int sortType, final AppListCallback appListCallback) throws Exception {

        ApplicationInfo applicationInfo;


        Context context = LitePalApplication.getContext();
        PackageManager pkgManager = context.getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfoList = new ArrayList<>();


        try {
            // On newer Android versions the result is limited to packages this app is allowed to
            // see.
            packageInfoList = pkgManager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<AppInfo> appList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            AppInfo appInfo = new AppInfo();
            applicationInfo = packageInfo.applicationInfo;
            boolean isSystemApp = isSystemApp(applicationInfo);
            // System apps, including updated ones, are left out of the list.
            if (isSystemApp) {
                continue;
            }
            appInfo.packageInfo = packageInfo;
            appInfo.packageName = packageInfo.packageName;
            appInfo.name = getAppName(context, applicationInfo);  // 应用名称
            appInfo.icon = getPackageIcon(context, packageInfo.packageName);  // 图标
            // Every entry starts unselected, and size and time come from the APK file on disk.
            appInfo.isSelected = false;
            appInfo.size = getApkSize(applicationInfo);  //大小
            appInfo.time = getApkModifiedTime(applicationInfo);
            appList.add(appInfo);
        }


        // 按照一定的条件对查询到的应用进行排序
        Collections.sort(appList, new SortComparator(sortType));

        // The callback runs only on success. An exception thrown above propagates to the caller
        // instead.
        appListCallback.onSuccess(appList);

    }

    /**
     * Always logs Ad_Impression_Revenue_Max with the passed revenue and names. When ad is
     * non-null, it also logs ad_impression using the ad's own revenue, network, format and unit
     * id, so the two events can disagree if the arguments differ from the ad.
     */
    public static void logMaxAdRevenue(
            MaxAd ad, String adFormat, double revenue, String adNetwork, String adUnitId
    ) {

        // 常见的 Max 广告上报
        Bundle extras = new Bundle();
        extras.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        extras.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        extras.putString("adNetwork", adNetwork);
        extras.putString("adFormat", adFormat);
        // adjust渠道信息
        extras.putString("attri_network", SettingsStore.getAdjustTrackerChannel());
        //adjust广告系列
        String campaign = SettingsStore.getAdjustTrackerCampaign();
        // attri_network is set even when the channel is empty. Campaign keys are added only when
        // they are non-empty.
        String campaignName = SettingsStore.getAdjustTrackerCampaignName();
        if (!TextUtils.isEmpty(campaign)) {
            extras.putString("attri_campain", campaign);
        }
        if (!TextUtils.isEmpty(campaignName)) {
            extras.putString("attri_campaignname", campaignName);
        }


        FirebaseAnalytics.getInstance(LitePalApplication.getContext()).logEvent(
                "Ad_Impression_Revenue_Max", extras
        );

        if (ad != null) {

            // 汇总的 Max 广告上报
            double ad_value = ad.getRevenue();
            // A separate bundle keeps the aggregated event's keys apart from the first event's.
            Bundle extras2 = new Bundle();
            extras2.putString("ad_platform", "appLovin");
            extras2.putString("ad_source", ad.getNetworkName()); //mediation    platform
            extras2.putString("ad_format", ad.getFormat().getDisplayName()); //ad format
            extras2.putString("ad_unit_name", ad.getAdUnitId()); //ad unit id

            extras2.putDouble("value", ad_value); //ad value
            extras2.putString("currency", "USD");
            FirebaseAnalytics.getInstance(LitePalApplication.getContext()).logEvent(
                    "ad_impression", extras2
            );

        }

    }

    /**
     * Keeps two totals in prefs. TaichiTroasCache carries across days until it reaches 0.01.
     * TaichitCPAOnedayAdRevenueCache resets at each date change and drives the one-day threshold
     * events. Both totals are stored as float, so small revenues lose precision.
     */
    public static void reportAdRevenue(String adFormat, double revenue, String adNetwork) {//单个计算
        final double IMPRESSION_MAX_REVENUE = 0.01;
        // The running total before the 0.01 check. For example, 0.006 stored plus 0.005 revenue
        // gives 0.011.
        float curr = (float) (SettingsStore.prefs.getFloat("TaichiTroasCache", 0f) + revenue);
        long current = System.currentTimeMillis();
        // 获取当前日期并格式化
        String currentDate = formatDate(new Date(current), "yyyy-MM-dd");
        // The saved date is "" on first use, so the first call resets the daily total and stores
        // today's date.
        String savedDate = SettingsStore.prefs.getString("threshold_time", "");

        if (!currentDate.equals(savedDate)) {
            SettingsStore.prefs.edit().putFloat("TaichitCPAOnedayAdRevenueCache", 0f).apply();
            SettingsStore.prefs.edit().putString("threshold_time", currentDate).apply();
        }
        // Read after any reset, so on a new day this is 0 and the daily total restarts from this
        // revenue alone.
        double lastRevenue = SettingsStore.prefs.getFloat("TaichitCPAOnedayAdRevenueCache", 0f);
        float curr_day_value = (float) (revenue + lastRevenue);
        // 存储数据
        SettingsStore.prefs.edit().putFloat("TaichitCPAOnedayAdRevenueCache", curr_day_value).apply();

        // Thresholds come from remote config, falling back to bean defaults when the JSON is empty
        // or cannot be parsed.
        String adsValueThresholdJson = FirebaseRemoteConfig.getInstance()
                .getString(RemoteConfigManager.getInstance().adsValueThresholdKey);
        AdsValueThresholdBean adsValueThresholdBean = null;

        try {
            adsValueThresholdBean = (!TextUtils.isEmpty(adsValueThresholdJson))
                    ? new Gson().fromJson(adsValueThresholdJson, AdsValueThresholdBean.class)
                    : new AdsValueThresholdBean();
        } catch (Exception e) {
            e.printStackTrace();
            adsValueThresholdBean = new AdsValueThresholdBean();
        }


        // Each index pairs a threshold with the event name at the same index in ShowEventNames.
        double[] topThresholds = {
                adsValueThresholdBean.getTop50Threshold(),
                adsValueThresholdBean.getTop40Threshold(),
                adsValueThresholdBean.getTop30Threshold(),
                adsValueThresholdBean.getTop20Threshold(),
                adsValueThresholdBean.getTop10Threshold()
        };

        String[] ShowEventNames = {
                "AdLTV_OneDay_Top50Percent_New",
                "AdLTV_OneDay_Top40Percent_New",
                "AdLTV_OneDay_Top30Percent_New",
                "AdLTV_OneDay_Top20Percent_New",
                "AdLTV_OneDay_Top10Percent_New"
        };
        for (int i = 0; i < topThresholds.length; i++) {
            double topThreshold = topThresholds[i];
            // An event fires only on the call where the daily total crosses its threshold, moving
            // from below it to at or above it, so each fires at most once per day. For example,
            // with a threshold of 0.5, a total going from 0.45 to 0.55 fires once, and later calls
            // that start at 0.55 do not. One call that crosses several thresholds fires each of
            // them.
            if (lastRevenue < topThreshold && curr_day_value >= topThreshold) {
                Bundle extras3 = new Bundle();
                extras3.putDouble("value", topThreshold); //ad value
                extras3.putString("currency", "USD");
                String ShowEventName = ShowEventNames[i];
                FirebaseAnalytics.getInstance(LitePalApplication.getContext())
                        .logEvent(ShowEventName, extras3);
            }
        }

        // With 0.011 accumulated, the event is logged with value 0.011 and the cache restarts at
        // 0. Below 0.01, the new sum is stored and nothing is logged.
        if (curr >= IMPRESSION_MAX_REVENUE) {
            // 常见的 Max 广告上报
            Bundle extras = new Bundle();
            extras.putDouble(FirebaseAnalytics.Param.VALUE, curr);
            extras.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            extras.putString("adNetwork", adNetwork);
            extras.putString("adFormat", adFormat);
            // adjust渠道信息
            extras.putString("attri_network", SettingsStore.getAdjustTrackerChannel());
            // adjust广告系列
            String campaign = SettingsStore.getAdjustTrackerCampaign();
            String campaignName = SettingsStore.getAdjustTrackerCampaignName();
            if (!TextUtils.isEmpty(campaign)) {
                extras.putString("attri_campain", campaign);
            }
            if (!TextUtils.isEmpty(campaignName)) {
                extras.putString("attri_campaignname", campaignName);
            }
            String ShowEventName = "Total_Ads_Revenue_001_Max";
            FirebaseAnalytics.getInstance(LitePalApplication.getContext()).logEvent(
                    ShowEventName, extras
            );
            SettingsStore.prefs.edit().putFloat(
                    "TaichiTroasCache", 0f
            ).apply();

        } else {
            SettingsStore.prefs.edit().putFloat(
                    "TaichiTroasCache", curr
            ).apply();
        }
    }

    /**
     * The low bits give the base level: dangerous, normal, signature, signatureOrSystem, internal,
     * or "N/A" for anything else. Each set flag bit then appends a "|name" suffix in fixed order.
     * For example, PROTECTION_SIGNATURE combined with PROTECTION_FLAG_PRIVILEGED gives
     * "signature|privileged".
     */
    public static String permissionFlagsToString(int protectionLevel) {
        StringBuilder flags = new StringBuilder();
        switch (protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) {
            case PermissionInfo.PROTECTION_DANGEROUS:
                flags.append("dangerous");
                break;
            case PermissionInfo.PROTECTION_NORMAL:
                flags.append("normal");
                break;
            case PermissionInfo.PROTECTION_SIGNATURE:
                flags.append("signature");
                break;
            case PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM:
                flags.append("signatureOrSystem");
                break;
            case PermissionInfo.PROTECTION_INTERNAL:
                flags.append("internal");
                break;
            default:
                flags.append("N/A");
                break;
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_PRIVILEGED) != 0) {
            flags.append("|privileged");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_DEVELOPMENT) != 0) {
            flags.append("|development");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_APPOP) != 0) {
            flags.append("|appop");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_PRE23) != 0) {
            flags.append("|pre23");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_INSTALLER) != 0) {
            flags.append("|installer");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_VERIFIER) != 0) {
            flags.append("|verifier");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_PREINSTALLED) != 0) {
            flags.append("|preinstalled");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_SETUP) != 0) {
            flags.append("|setup");
        }

        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_INSTANT) != 0) {
            flags.append("|instant");
        }
        if ((protectionLevel & PermissionInfo.PROTECTION_FLAG_RUNTIME_ONLY) != 0) {
            flags.append("|runtime");
        }
        return flags.toString();
    
    }

    /**
     * True on a low-RAM ("lite", Android Go class) device. The app runs a lighter mode there: no
     * per-app cache scan and no cache row, external opens are not treated as outside entries and
     * the remote "enter outside" setting is not applied. The original gate was a native check
     * that is not part of this build; this is the plain platform check standing in for it.
     */
    public static boolean isLiteDevice() {
        // With no application context yet, or no activity service, the device counts as not lite.
        Context context = LitePalApplication.getContext();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /**
     * Organic installs are those whose attribution network is "organic"; while no network is
     * stored yet, the install counts as organic (see SettingsStore.getTrackerChannelOrDefault).
     */
    public static boolean isOrganic() {
        // The comparison ignores case, so "Organic" also matches.
        return "organic".equalsIgnoreCase(SettingsStore.getTrackerChannelOrDefault());
    }

    /**
     * Screen pixels per dp.
     */
    public static float getDensity() {
        // Uses the system resources, so the value follows the display and ignores any resource
        // overrides in the app's own context.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Converts dp to whole pixels, e.g. 60 dp at density 3 gives 180.
     */
    public static int dp(float dp) {
        // Rounds to the nearest pixel, so very small sizes can become 0. For example, 0.2 dp at
        // density 2 gives 0.
        return Math.round(dp * getDensity());
    }

    public static int getScreenWidth() {
        // System display width in pixels, which follows the current orientation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system status bar in pixels, or 0 when the platform reports none.
     */
    public static int getStatusBarHeight(Context context) {
        // A null context gives 0. The framework dimen is looked up by name, and getIdentifier
        // returns 0 when it does not exist.
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes the status bar transparent and lets the content draw behind it; callers pad their top
     * view by getStatusBarHeight. The layout flags are only set once the window has a decor view.
     */
    public static void applyTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system-bar drawing enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // peekDecorView does not create the decor. Called before the content view exists, the
        // colour changes but the layout flags do not, so the content will not extend under the
        // bar.
        View decor = window.peekDecorView();
        if (decor != null) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Whether this app is among the notification listeners the user has enabled in settings.
     */
    public static boolean isNotificationAccessEnabled(Context context) {
        // The setting is a colon-separated list of flattened component names. It is empty or null
        // when no listener is enabled.
        String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        // Entries that do not parse are skipped. Only the package is compared, so any listener
        // component from this app counts.
        for (String name : flat.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Current system memory figures, or null when the activity service is unavailable.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // Fills a new MemoryInfo on each call. The figures are a snapshot taken at call time.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * Opens the address in a browser; does nothing when no app can show it.
     */
    public static void openUrl(Context context, String url) {
        // Uri.parse does no validation. A malformed address reaches startExternal and typically
        // ends in the ActivityNotFoundException branch.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startExternal(context, intent);
    }

    /**
     * Opens a mail app with the address and subject filled in; does nothing when none is installed.
     */
    public static void sendEmail(Context context, String address, String subject) {
        // The mailto data restricts the chooser to mail apps. The address is also passed in
        // EXTRA_EMAIL for apps that read the extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startExternal(context, intent);
    }

    /**
     * A null context is ignored. Only ActivityNotFoundException is caught; any other failure from
     * startActivity propagates.
     */
    private static void startExternal(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.info("AdUtils", "no app for " + intent.getData());
        }
    }

    /**
     * Animates the view's background from one colour to the other over the given time.
     */
    public static ValueAnimator startColorAnimation(int fromColor, int toColor, long duration, View view) {
        // ofArgb interpolates each ARGB channel. The animator is returned already started, so the
        // caller can cancel it.
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(new app.media.scan.BackgroundColorUpdateListener(view));
        animator.start();
        return animator;
    }

    /**
     * Shows a byte count split over two views, e.g. 1536 gives "1.5" and "KB". Null views are
     * skipped.
     */
    public static void showSizeText(long size, TextView valueView, TextView unitView) {
        // Splits at the last space of formatFileSize's output. Zero gives "0" and "MB". A negative
        // size gives "" with no space, so the value view shows "" and the unit view is cleared.
        String text = formatFileSize(size);
        int space = text.lastIndexOf(' ');
        if (valueView != null) {
            valueView.setText(space > 0 ? text.substring(0, space) : text);
        }
        if (unitView != null) {
            unitView.setText(space > 0 ? text.substring(space + 1) : "");
        }
    }

    /**
     * The drawable cropped to a centred circle, or null for a null drawable.
     */
    public static Bitmap toRoundBitmap(Context context, Drawable drawable) {
        // The context parameter is not read. The crop side is the shorter edge of the source.
        Bitmap source = toBitmap(drawable);
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the centred square lines up with the output. For a 200x100 source,
        // size is 100 and the shift is (-50, 0).
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // The ARGB_8888 output starts fully transparent, so everything outside the circle stays
        // transparent.
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * The launcher icon of the package as a bitmap, or null when the package is not installed.
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        // Returns null for a null or unknown package, because getPackageIcon gives null in both
        // cases.
        return toBitmap(getPackageIcon(context, packageName));
    }

    /**
     * A BitmapDrawable with a bitmap returns that same bitmap object, so recycling the result also
     * affects the drawable. Other drawables are rendered into a new bitmap at their intrinsic
     * size.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so they are drawn into a 1x1 bitmap
        // rather than failing on a zero size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Whether the keyguard is showing.
     */
    public static boolean isScreenLocked() {
        // Uses the application context, which must be available when this is called.
        Context context = LitePalApplication.getContext();
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * Whether the ringer is in normal mode, so a notification sound may play.
     */
    public static boolean isSoundOn() {
        // Silent and vibrate modes both give false. Only the normal ringer mode gives true.
        Context context = LitePalApplication.getContext();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * Apps a boost leaves unticked by default: this app itself and the current home launcher.
     */
    public static boolean isWhitelisted(Context context, String packageName) {
        // A null package is never whitelisted. This app's own package always is, and it is checked
        // before the launcher lookup.
        if (packageName == null) {
            return false;
        }
        if (packageName.equals(context.getPackageName())) {
            return true;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY resolves the home activity the system would launch, so only that
        // launcher's package matches.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return launcher != null && launcher.activityInfo != null
                && packageName.equals(launcher.activityInfo.packageName);
    }

    /**
     * The distribution channel the build declares in its manifest meta-data "device_channel", or
     * "" when it declares none.
     */
    public static String getDeviceChannel() {
        // Uses get instead of getString, so non-string meta-data is also converted with
        // String.valueOf. An integer 5, for example, becomes "5".
        Context context = LitePalApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("device_channel") != null) {
                return String.valueOf(info.metaData.get("device_channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
