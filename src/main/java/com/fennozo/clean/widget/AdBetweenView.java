/*
 * Shows a short countdown tip before an ad and calls back to show the ad when the count runs out.
 * setCallBack starts everything: it logs an impression, makes the view visible, cancels any
 * running countdown, resets the count to 3 and then ticks once a second on the main thread. Each
 * tick redraws the tip with the count highlighted by setHighlightedText. Once the count reaches
 * -1, the callback's showAd runs and the stream disposes itself.
 */
package com.fennozo.clean.widget;

import app.ads.core.util.AdUtils;
import app.clean.animation.AdClickableSpan;
import app.util.common.text.StringUtils;
import app.lifecycle.scope.binding.ScopeBinder;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennozo.clean.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.schedulers.Schedulers;

public class AdBetweenView extends RelativeLayout {
    public Disposable disposable;

    /**
     * Seconds left to show; reset to 3 by each setCallBack and lowered by one per tick, ending at
     * -2.
     */
    public int countdown = 3;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    public Context context;
    public AdCallback callBack;

    public AdBetweenView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public final void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context).
                inflate(R.layout.view_ad_between, this));
    }

    /**
     * Trace from 3: the first tick shows 3 again, later ticks show 2, 1 and 0, and the fifth tick,
     * about 5 seconds in, calls showAd.
     */
    public void setCallBack(AdCallback callBack) {
        this.callBack = callBack;
        AdUtils.logEventWithAttribution("ad_complete_full_tips_impress", new Bundle());

        this.setVisibility(View.VISIBLE);
        // A countdown already running stops, and this one starts again from 3.
        cancelCountdown();
        countdown = 3;

        ClickableSpan clickableSpan = new AdClickableSpan(this);
        this.setHighlightedText(tvTips,
                context.getString(R.string.tv_between_tips, StringUtils.builder("").append(countdown).toString()));


        disposable = Single.create(emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(tick -> {

                    // The countdown >= 0 check leaves the text unchanged on the last tick, when
                    // the count is -1.
                    if (tvTips != null && countdown >= 0) {
                        AdBetweenView.this.setHighlightedText(tvTips,
                                context.getString(R.string.tv_between_tips, StringUtils.builder("").append(countdown).toString()));
                    }

                    if (countdown == -1) {
                        // With no callback the stream still ends, but no ad is shown and no finish
                        // event is logged.
                        if (callBack != null) {
                            StringUtils.logEvent("ad_complete_full_tips_finish");
                            callBack.showAd();
                        }
                        if (disposable != null) {
                            disposable.dispose();
                        }

                    }

                    // Lowering the count after the checks means each tick shows the value left by
                    // the tick before it.
                    countdown--;
                });
    }


    public AdBetweenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AdBetweenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * content must hold the in text before the seconds text; the part between them, the count, is
     * drawn 1.7 times larger in color_ff3331. If either text is missing or they come in the wrong
     * order, the span range is invalid and setSpan throws.
     */
    public final void setHighlightedText(TextView tv, String content) {

        String inText = context.getString(R.string.tv_between_in);
        String secondsText = context.getString(R.string.tv_between_seconds);
        int inStart = content.indexOf(inText);
        int highlightStart = inStart + inText.length();
        int highlightEnd = content.indexOf(secondsText);
        SpannableString span = new SpannableString(content);
        span.setSpan(new RelativeSizeSpan(1.7f), highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff3331)), highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }

    /**
     * Does nothing before the first countdown, and disposing an already disposed stream has no
     * effect, so repeated calls change nothing.
     */
    public void cancelCountdown() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * showAd runs at most once per countdown, on the tick where the count has reached -1.
     */
    public interface AdCallback {
        public void showAd();
    }
}
