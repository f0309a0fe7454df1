/*
 * Header view that inflates its layout into itself, binds four views through ButterKnife and
 * prepares two Lottie animations at construction; a scan callback can be stored on it afterwards.
 */
package com.fennozo.clean.widget;

import app.clean.core.listener.ScanAnimationListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.ActionHeadAdapter;

public class JunkHeadView extends RelativeLayout {

    public Context context;
    @BindView(R.id.tvTotalCache)
    public TextView mTvTotalCache; //需要清理缓存总大小
    @BindView(R.id.tvType)
    public TextView mTvType; // 当前扫描缓存状态
    @BindView(R.id.ll_anmation_scanjunk)
    public LottieAnimationView ll_anmation_scanjunk;
    @BindView(R.id.lottie_icon)
    public LottieAnimationView lottie_icon;

    public ActionHeadAdapter.ScanCallback scanCallBack;


    public JunkHeadView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children here and returns this, so
        // binding searches this view; the bound fields stay null until this line has run.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_junk_head,this));
        lottie_icon.playAnimation();
        // The image folder is set before the animation file so the animation's image assets
        // resolve from it; this animation is loaded here but not started, unlike lottie_icon.
        ll_anmation_scanjunk.setImageAssetsFolder("scanning_bg/images");
        ll_anmation_scanjunk.setAnimation("scanning_bg/sc_speed.json");
        ScanAnimationListener listener = new ScanAnimationListener(this);
        ll_anmation_scanjunk.addAnimatorListener(listener);
    }

    public void setScanCallBack(ActionHeadAdapter.ScanCallback scanCallBack) {
        this.scanCallBack = scanCallBack;
    }
}
