/*
 * Loading indicator that inflates its layout into itself, binds the progress bar and swaps in a
 * custom indeterminate drawable; all three constructors run the same setup after the superclass
 * constructor.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennozo.clean.R;

public class LoadingView extends RelativeLayout {

    public Context context;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Being final, this setup can't be overridden by a subclass, whose override would otherwise
     * run from these constructors before its own fields are set.
     */
    public final void initView() {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_loading,this));
        progress_bar.setIndeterminateDrawable(ContextCompat.getDrawable(context,R.drawable.zips_progressbar));
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
