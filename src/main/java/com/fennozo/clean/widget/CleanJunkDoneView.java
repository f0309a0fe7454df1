/*
 * Shows a junk-clean done screen with a Lottie animation and a size label that counts up on the
 * main looper. The constructors inflate layout_animation_cleanjunk and bind four views. A message
 * sent to handler starts the count: each tick adds step to currentValue, shows it with its unit
 * through AdUtils.showSizeText and reschedules itself after tickInterval. This continues until
 * currentValue passes targetValue, when the exact target is shown.
 */
package com.fennozo.clean.widget;

import app.ads.core.util.AdUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class CleanJunkDoneView extends RelativeLayout {
    public long animationDuration =3000;
    public long doneDelay = 4500;
    public long idleDuration = 5000;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.ll_main)
    public View llMain;
    @BindView(R.id.tv_junk_size)
    public TextView tvJunkSize;
    @BindView(R.id.ty_type)
    public TextView tyType;
    public long tickInterval = 100;
    public Context context;
    /**
     * Size added per tick; a positive value is needed for currentValue ever to exceed targetValue
     * and stop the ticks.
     */
    public long step;

    public CleanJunkDoneView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_cleanjunk, this);
        ButterKnife.bind(this, view);
    }


    public CleanJunkDoneView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_cleanjunk, this);
        ButterKnife.bind(this, view);
    }

    public long targetValue = 0;
    /**
     * Nothing here resets currentValue, so a second count starts from where the previous one
     * stopped.
     */
    public long currentValue = 0;
    // Counts the shown size up by one step per tick until it reaches targetValue.
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            currentValue += step;
            if (currentValue<=targetValue){
                handler.sendEmptyMessageDelayed(0,tickInterval);
                AdUtils.showSizeText(currentValue,tvJunkSize,tyType);
            }else {
                AdUtils.showSizeText(targetValue,tvJunkSize,tyType);
                // Clearing every pending message also ends any extra chain started by a duplicate
                // start message, so the label stays on the final value.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };
}
