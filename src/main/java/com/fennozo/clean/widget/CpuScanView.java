/*
 * RelativeLayout that inflates layout_anmation_cpu into itself and binds a size TextView, a
 * completion Lottie view and a main container view. Both constructors store the context, inflate
 * with this view as parent and then bind. There is no Context-only constructor, so every instance
 * is built with an AttributeSet, as layout inflation does.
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

public class CpuScanView extends RelativeLayout {

    @BindView(R.id.tv_junk_size)
    public TextView tv_junk_size;
    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    /**
     * Bound as a plain View, so any view type with id ll_main satisfies the binding.
     */
    @BindView(R.id.ll_main)
    public View llMain;

    public Context context;

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.layout_anmation_cpu, this);
        // The fields are only usable after this call; before it they are null.
        ButterKnife.bind(this, root);
    }

    public CpuScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.layout_anmation_cpu, this);
        ButterKnife.bind(this, root);
    }
}
