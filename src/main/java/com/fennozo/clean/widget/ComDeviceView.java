/*
 * Custom RelativeLayout that inflates view_com_device into itself and binds its title TextView and
 * Lottie animation view through ButterKnife. Both constructors run the same steps in the same
 * order: store the context, inflate with this view as parent, then bind.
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

public class ComDeviceView extends RelativeLayout {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_anmation)
    public LottieAnimationView ll_anmation;


    public Context context;

    public ComDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children to this layout, so the following
        // bind finds them by id under it.
        View root = layoutInflater.inflate(R.layout.view_com_device, this);
        // Binding has to come after inflation; until this line tv_title and ll_anmation are still
        // null.
        ButterKnife.bind(this, root);
    }

    public ComDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.view_com_device, this);
        ButterKnife.bind(this, root);
    }
}
