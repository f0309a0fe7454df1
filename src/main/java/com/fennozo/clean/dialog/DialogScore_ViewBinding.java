/*
 * Connects DialogScore to its inflated layout. The constructor fills the ratingBar and tv_action_1
 * fields and routes clicks on the action and close views to DialogScore.click. unbind reverses all
 * of it.
 */
package com.fennozo.clean.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class DialogScore_ViewBinding implements Unbinder {
    public DialogScore target;

    public View actionView;
    public View closeView;

    /**
     * Each lookup fails with an error naming the field or method when the id is missing from
     * source. The listeners are debounced, so rapid repeat taps produce a single click.
     */
    @UiThread
    public DialogScore_ViewBinding(final DialogScore target, View source) {
        this.target = target;

        View view;
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
        view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tv_action_1' and method 'click'");
        target.tv_action_1 = Utils.castView(view, R.id.tv_action_1, "field 'tv_action_1'", Button.class);
        // The clicked views are kept so unbind can detach their listeners later.
        this.actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'click'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogScore target = this.target;
        // The first unbind clears target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingBar = null;
        target.tv_action_1 = null;

        this.actionView.setOnClickListener(null);
        this.actionView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
