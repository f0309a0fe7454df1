/*
 * Inflates the deep-file scan layout into this RelativeLayout and fills its animation and
 * main-view fields by id through ButterKnife, so both can be used as soon as the constructor
 * returns.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class ScanDeepFileView extends RelativeLayout {
  public Context context;

  @BindView(R.id.ll_anmation)
  public LottieAnimationView ll_anmation;


  @BindView(R.id.ll_main)
  public View llMain;



  /**
   * XML inflation calls this constructor. Inflating with this as root puts the layout's children
   * directly inside this view, and that must happen before bind or the ids cannot be found.
   */
  public ScanDeepFileView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.view_scan_deep_file, this);
    ButterKnife.bind(this, view);
  }

  /**
   * Runs the same steps, also passing the style attribute to the parent.
   */
  public ScanDeepFileView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.view_scan_deep_file, this);
    ButterKnife.bind(this, view);
  }

}
