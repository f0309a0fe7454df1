/*
 * Shows an animated deep-clean screen whose size label counts up on the main thread. Both
 * constructors inflate layout_animation_clean_deep_file into this view and bind its Lottie
 * animation, main view and two text views. Counting runs only while messages reach handler. Each
 * message adds step to currentValue, shows the new value and queues the next tick. Once the value
 * passes targetValue, the exact target is shown and the chain ends.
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

public class CleanDeepFileView extends RelativeLayout {
    public long animationDuration =5000;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.ll_main)
    public View llMain;
    @BindView(R.id.tv_junk_size)
    public TextView tvJunkSize;
    @BindView(R.id.ty_type)
    public TextView tyType;
    /**
     * Milliseconds between counting ticks, passed to sendEmptyMessageDelayed.
     */
    public long tickInterval = 100;
    public Context context;
    /**
     * Amount added to currentValue on each tick. It must be above zero for the count to end: a
     * zero step keeps currentValue at or below targetValue, so the handler reschedules itself
     * forever.
     */
    public long step;

    public CleanDeepFileView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_clean_deep_file, this);
        // Binding has to follow inflation, because the bound ids exist only in the layout that was
        // just attached to this view.
        ButterKnife.bind(this, view);
    }


    public CleanDeepFileView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_clean_deep_file, this);
        ButterKnife.bind(this, view);
    }

    public long targetValue = 0;
    public long currentValue = 0;
    // Counts the shown size up by one step per tick until it reaches targetValue.
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            currentValue += step;
            // Example: with step 300 and targetValue 1000, the ticks show 300, 600 and 900. The
            // next tick reaches 1200, so 1000 is shown and counting stops.
            if (currentValue<=targetValue){
                handler.sendEmptyMessageDelayed(0,tickInterval);
                AdUtils.showSizeText(currentValue,tvJunkSize,tyType);
            }else {
                AdUtils.showSizeText(targetValue,tvJunkSize,tyType);
                handler.removeCallbacksAndMessages(null);
            }
        }
    };
}
