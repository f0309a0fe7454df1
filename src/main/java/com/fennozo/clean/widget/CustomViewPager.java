/*
 * ViewPager whose swipe paging can be switched off. While pagingEnabled is false, both touch
 * handlers return false without calling ViewPager, so the pager neither intercepts nor consumes
 * drags. Paging starts enabled in both constructors.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    public CustomViewPager(Context context) {
        super(context);
        this.pagingEnabled = true;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit evaluation skips super entirely when paging is off, so ViewPager never
        // sees the event.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Refusing to intercept leaves touches to the child pages while paging is disabled.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
