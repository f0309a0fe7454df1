/*
 * Static placeholder view that inflates one layout and adds it filling its parent in both
 * directions; every constructor runs the same setup after the superclass constructor.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fennozo.clean.R;

public class NullDeepFileView extends RelativeLayout {

    public Context context;

    public NullDeepFileView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the layout params passed to addView, match parent both ways,
        // replace any set on the layout's root.
        View rootView = inflater.inflate(R.layout.view_deep_file_null, this, false);
        addView(rootView,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public NullDeepFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NullDeepFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
