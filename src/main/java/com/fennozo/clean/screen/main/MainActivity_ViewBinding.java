/*
 * Fills MainActivity's three bound view fields from a root view, and clears them again on unbind.
 */
package com.fennozo.clean.screen.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennozo.clean.R;
import com.fennozo.clean.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;

        target.mBottomNavigationView = Utils.findRequiredViewAsType(view, R.id.bottom_control_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
        target.mViewPagerHome = Utils.findRequiredViewAsType(view, R.id.viewpager_home, "field 'mViewPagerHome'", CustomViewPager.class);
        target.ll_padding = Utils.findRequiredView(view, R.id.layout_padding, "field 'll_padding'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Because target is nulled below, a second unbind throws here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mBottomNavigationView = null;
        target.mViewPagerHome = null;
        target.ll_padding = null;
    }
}
