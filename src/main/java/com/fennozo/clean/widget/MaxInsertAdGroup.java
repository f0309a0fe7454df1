/*
 * Full-screen container for an ad, with a countdown tip and a layer that swallows clicks. initView
 * binds the ad frame, the shielding frame and the tip text, shows the starting count, pads the ad
 * frame below the status bar and makes the shielding frame consume clicks. Each onCountdownTick
 * call updates the tip and, once the count has passed zero, stops the listener and disposes
 * adDisposable.
 */
package com.fennozo.clean.widget;

import app.ads.core.util.AdUtils;
import app.util.common.text.StringUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennozo.clean.R;

import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

public class MaxInsertAdGroup extends FrameLayout {

    public Context context;
    @BindView(R.id.ads_layout)
    public FrameLayout ads_layout;
    @BindView(R.id.shielding_layout)
    public FrameLayout shielding_layout;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    public int countdown = 5;//默认5
    public Disposable adDisposable; // 广告停留，倒数时间

    public MaxInsertAdGroup(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public final void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_inster_group,this));
        tv_tips.setText(context.getString(R.string.tv_ad_skip_tips,StringUtils.builder("").append(countdown).toString()));
        // Top padding equals the status bar height, applied only when that height is positive.
        if (AdUtils.getStatusBarHeight(context) > 0){
            ads_layout.setPadding(0,AdUtils.getStatusBarHeight(context),0,0);
        }

        // FOCUS_BEFORE_DESCENDANTS gives this frame focus ahead of its children.
        shielding_layout.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        shielding_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks so they don't reach views below
            }
        });
    }

    public FrameLayout getAdsLayout(){
        return ads_layout;
    }

    public FrameLayout getShieldingLayout(){
        return shielding_layout;
    }

    public MaxInsertAdGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Completes the emitter with the single value 0.
     */
    public static void emitStartCount(SingleEmitter<Integer> emitter) throws Exception {
        emitter.onSuccess(0);
    }

    public MaxInsertAdGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * With countdown starting at 5, calls one to six show 5 down to 0. The seventh call finds -1,
     * skips the text, calls stop and disposes adDisposable, and each later call repeats that while
     * the counter keeps falling.
     */
    public void onCountdownTick(CountdownListener listener, Integer tick) throws Exception {
        if (tv_tips != null && countdown >= 0){
            tv_tips.setText(context.getString(R.string.tv_ad_skip_tips,
                    StringUtils.builder("").append(countdown).toString()));
        }
        if (countdown < 0){
            if (listener != null){
                listener.stop();
            }
            if (adDisposable != null){
                adDisposable.dispose();
            }
        }
        countdown --;
    }

    public interface CountdownListener{
        void stop();
    }
}
