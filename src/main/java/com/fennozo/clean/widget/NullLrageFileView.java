/*
 * Shows a fixed placeholder layout that fills this RelativeLayout. Each of the three constructors
 * stores the context and then inflates it, so the view is ready whether it is built in code or
 * from XML.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennozo.clean.R;

public class NullLrageFileView extends RelativeLayout{

    public Context context;

    public NullLrageFileView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public NullLrageFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public NullLrageFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    /**
     * Inflates without attaching, so the layout's own root params are dropped, then adds it with
     * MATCH_PARENT on both axes. Being final, it cannot be changed by subclasses while the
     * constructors call it.
     */
    public final void inflateLayout() {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.view_lrage_file_null, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, layoutParams);
    }
}
