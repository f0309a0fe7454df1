/*
 * Handles AppLovin MAX full-screen ad callbacks for NotificationCleanActivity: a display failure
 * and a hidden ad both call closeWithAd, while displays and clicks log attribution and per-network
 * events. When an ad is displayed, the activity's insertAdCache exists and its
 * canShowByProbability is false, a repeating one-second stream drives the countdown of the
 * ad_content overlay. The overlay's CountdownListener.stop then destroys the cache and closes the
 * activity. No back-press state is consulted here.
 */
package app.ads.inert.notify;

import android.os.Bundle;
import android.view.View;

import app.ads.insert.InsertAdCache;
import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;
import app.lifecycle.scope.binding.ScopeBinder;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.fennozo.clean.screen.cleanNotification.NotificationCleanActivity;
import com.fennozo.clean.widget.MaxInsertAdGroup;

import java.util.concurrent.TimeUnit;

public class NotificationCleanAdListener implements InsertAdCache.AdListener {

    public final NotificationCleanActivity activity;

    public NotificationCleanAdListener(NotificationCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display ends the screen the same way a hidden ad does.
        activity.closeWithAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // between_view is hidden once the ad is on screen; a null view is skipped.
        if (activity.between_view != null) {
            activity.between_view.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", ad.getNetworkName());
        AdUtils.logEventWithAttribution("ad_complete_full_impress", bundle);

        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_full_impress_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_full_impress_admob");
        }

        // The countdown below is built only when the cache exists and canShowByProbability is
        // false. Single.create runs emitStartCount on an io thread, delay holds each result 1000
        // ms, and repeat resubscribes after each result. The overlay therefore gets about one
        // value per second on the main thread until the stream is disposed through adDisposable.
        if (activity.insertAdCache != null) {
            if (!activity.insertAdCache.canShowByProbability) {
                // adContent is captured once, and the subscription handle built below is stored on
                // it as adDisposable.
                MaxInsertAdGroup adContent = activity.ad_content;
                // stop is the only listener method overridden. It runs on a later tick, not now,
                // so it checks insertAdCache for null again before destroying it.
                MaxInsertAdGroup.CountdownListener countdownListener = new MaxInsertAdGroup.CountdownListener() {
                    @Override
                    public void stop() {
                        if (activity.insertAdCache != null) {
                            activity.insertAdCache.destroy();
                        }
                        activity.closeWithAd();
                    }
                };
                // Feed the overlay's countdown from a delayed background stream
                adContent.adDisposable = Single.create((SingleOnSubscribe<Integer>) MaxInsertAdGroup::emitStartCount)
                        .subscribeOn(Schedulers.io())
                        .delay(1000L, TimeUnit.MILLISECONDS).repeat()
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ScopeBinder.bind(CompletableSubject.create()))
                        .subscribe(value -> {
                    // Each emitted value is passed along with the listener, whose stop destroys
                    // the cache and closes the activity.
                    adContent.onCountdownTick(countdownListener, value);
                });
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Hiding the ad closes the activity whether or not the countdown was started.
        activity.closeWithAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Bundle bundle = new Bundle();
        bundle.putString("adNetwork", ad.getNetworkName());
        // Click events carry the network name as adNetwork; unlike InertAdListener, no back-press
        // variant is logged.
        AdUtils.logEventWithAttribution("ad_complete_full_click", bundle);

        if (ad.getNetworkName().equals("Facebook")) {
            StringUtils.logEvent("ad_complete_full_click_fb");
        } else if (ad.getNetworkName().equals("Google AdMob")) {
            StringUtils.logEvent("ad_complete_full_click_admob");
        }
    }
}
