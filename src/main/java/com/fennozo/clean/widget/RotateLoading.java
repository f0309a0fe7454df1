/*
 * Draws a pair of white arcs that spin, advancing their angles and length one step on every frame
 * while the animating flag is set, and redraws itself until the flag clears. start() raises the
 * flag and restores full scale. stop() runs two 300 ms scale animators down to zero and leaves the
 * rest to their end listener. onSizeChanged and a layout listener added in the constructor feed
 * the cached size, which onDraw prefers over getWidth/getHeight.
 */
package com.fennozo.clean.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import app.clean.animation.RotateLoadingAnimListener;
import app.clean.animation.RotateLoadingLayoutListener;

/**
 * Loading indicator: two opposite arcs that spin and grow/shrink while {@link #start()} is in
 * effect. {@link #stop()} shrinks the view away; {@link RotateLoadingAnimListener} then clears
 * {@link #animating} and scales the (now idle) view back in.
 */
public class RotateLoading extends View {

    /** True between start() and the end of the stop animation; arcs are drawn only then. */
    public boolean animating;
    /** Size cached after the first layout by {@link RotateLoadingLayoutListener}. */
    public int measuredWidth;
    public int measuredHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    /**
     * The two arcs start 180 degrees apart and both move 10 degrees a frame, so they always stay
     * opposite.
     */
    private float topDegree = 10f;
    private float bottomDegree = 190f;
    /**
     * Arc length sweeps between 10 and 160 degrees; growing picks the direction of the next step.
     */
    private float arc = 10f;
    private boolean growing = true;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 2f * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        getViewTreeObserver().addOnGlobalLayoutListener(new RotateLoadingLayoutListener(this));
    }

    /** Detaches a one-shot layout listener from the view's tree observer. */
    public static void removeOnGlobalLayoutListener(RotateLoading view,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        measuredHeight = h;
    }

    /** Starts spinning. */
    public void start() {
        animating = true;
        // Resets the scale so a view caught part-way through a stop() shrink reappears at full
        // size.
        setScaleX(1f);
        setScaleY(1f);
        invalidate();
    }

    /** Shrinks the view away; the end listener clears {@link #animating} and scales it back in. */
    public void stop() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        scaleX.setDuration(300L);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(300L);
        scaleY.setInterpolator(new LinearInterpolator());
        // Both animators share duration and interpolator, so one end listener on scaleY marks the
        // end of the whole shrink.
        scaleY.addListener(new RotateLoadingAnimListener(this));
        scaleX.start();
        scaleY.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        int w = measuredWidth > 0 ? measuredWidth : getWidth();
        int h = measuredHeight > 0 ? measuredHeight : getHeight();
        // Insetting by twice the stroke width keeps the round caps inside the view's bounds.
        float inset = strokeWidth * 2;
        arcRect.set(inset, inset, w - inset, h - inset);
        canvas.drawArc(arcRect, topDegree, arc, false, paint);
        canvas.drawArc(arcRect, bottomDegree, arc, false, paint);

        topDegree = (topDegree + 10f) % 360f;
        bottomDegree = (bottomDegree + 10f) % 360f;
        // Each frame adds or removes 6 degrees. Starting from 10, 25 frames reach 160 and flip to
        // shrinking, and 25 more return to 10, so one grow-shrink cycle is 50 frames.
        if (growing) {
            arc += 6f;
            if (arc >= 160f) {
                growing = false;
            }
        } else {
            arc -= 6f;
            if (arc <= 10f) {
                growing = true;
            }
        }
        // Schedules the next frame. Once animating is false, the early return above skips this
        // line, which ends the redraw chain.
        postInvalidateOnAnimation();
    }
}
