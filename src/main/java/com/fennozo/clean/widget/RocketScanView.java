/*
 * Hosts a rocket-cleaning result panel. Its XML constructors bind an animation, a size label, a
 * main container and a content label through ButterKnife, and callers can fill the content label
 * with HTML text.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class RocketScanView extends RelativeLayout {

    @BindView(R.id.ll_anmation_done)
    public LottieAnimationView llAnimationDone;
    @BindView(R.id.tv_junk_size)
    public TextView tv_junk_size;
    @BindView(R.id.ll_main)
    public View llMain;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public Context context;

    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_rocket, this));
    }


    /**
     * The label is shown even when content is null or empty; in that case the text it already had
     * is kept. For example, "<b>512 MB</b> freed" shows 512 MB in bold.
     */
    public void setContent(String content){
        tvContent.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            // API 24 and up take the mode flag; older releases only have the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvContent.setText(Html.fromHtml(content));
            }
        }
    }

    public RocketScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_animation_rocket, this));
    }
}
