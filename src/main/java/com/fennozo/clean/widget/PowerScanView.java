/*
 * Hosts a power-scan animation panel. Both constructors take XML attributes, inflate the layout
 * into this view and bind the Lottie animation, the size text and the main container through
 * ButterKnife, leaving those fields for callers to drive.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class PowerScanView extends RelativeLayout {

    @BindView(R.id.ll_anmation_deal)
    public LottieAnimationView ll_anmation_deal;
    @BindView(R.id.tv_junk_size)
    public TextView tv_junk_size;
    @BindView(R.id.ll_main)
    public View llMain;

    public Context context;

    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Binding right after inflating sets the three public fields; they stay null if this step
        // is skipped.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_anmation_power, this));
    }

    public PowerScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_anmation_power, this));
    }
}
