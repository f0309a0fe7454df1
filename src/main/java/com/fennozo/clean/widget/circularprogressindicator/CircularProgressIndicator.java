/*
 * Draws a ring, a progress arc starting at the top and a centred text value, all inside the
 * largest centred square. setProgress clamps the target and runs one ValueAnimator that moves an
 * integer angle and a double progress together. An AngleUpdateListener and a lambda receive its
 * updates, and the lambda stores the animated value in shownProgress for onDraw. A new call
 * cancels the previous animator, so only one runs at a time.
 */
package com.fennozo.clean.widget.circularprogressindicator;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.progress.indicator.AngleUpdateListener;
import app.progress.indicator.CancelResetListener;
import app.progress.indicator.DoubleEvaluator;
import app.progress.indicator.DoubleFormatter;

/**
 * Circular progress view: a grey ring, a coloured arc of {@link #sweepAngle} degrees over it and
 * the current value as text in the middle. {@link #setProgress} animates the arc and the text.
 */
public class CircularProgressIndicator extends View {

    /** Turns the progress value into the centre text. */
    public interface ProgressTextFormatter {
        String formatText(double value);
    }

    /**
     * In Android's clockwise-from-three-o'clock angles, 270 is twelve o'clock, so the arc grows
     * clockwise from the top.
     */
    private static final int START_ANGLE = 270;
    private static final long ANIMATION_DURATION = 1000L;

    /** Arc length in degrees, 0..360. Written by the running animation. */
    public int sweepAngle;
    /** The running progress animation, or null. */
    public ValueAnimator progressAnimator;

    private ProgressTextFormatter progressTextFormatter = new DoubleFormatter("%.0f");
    private double maxProgress = 100;
    private double progress;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    /** Sets the formatter for the centre text; null hides the text. */
    public void setProgressTextAdapter(ProgressTextFormatter formatter) {
        this.progressTextFormatter = formatter;
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    /** Moves the indicator to current/max, animating the arc and the text from the old value. */
    public void setProgress(double current, double max) {
        double oldProgress = progress;
        // The angle is the share of max in degrees, clamped to 0..360, and 0 for a non-positive
        // max; for example, 30 of 120 gives 90 degrees.
        double finalAngle = max <= 0 ? 0 : Math.min(360d, Math.max(0d, current / max * 360d));
        maxProgress = max;
        // Values above max are stored as max.
        progress = Math.min(current, max);
        // Cancelling keeps two animators from updating the arc at once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // The angle starts from the arc as currently drawn, so a call mid-animation continues from
        // there; the int cast truncates, so 90.9 becomes 90.
        PropertyValuesHolder angle = PropertyValuesHolder.ofInt("angle", sweepAngle, (int) finalAngle);
        // The text value runs from the previously stored target, oldProgress, to the clamped new
        // value.
        PropertyValuesHolder value = PropertyValuesHolder.ofObject("progress",
                new DoubleEvaluator(this), oldProgress, progress);
        progressAnimator = ValueAnimator.ofPropertyValuesHolder(angle, value);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new AngleUpdateListener(this));
        // Runs on every animation frame, so onDraw can show the in-between value.
        progressAnimator.addUpdateListener(animation ->
                shownProgress = (Double) animation.getAnimatedValue("progress"));
        progressAnimator.addListener(new CancelResetListener(this, finalAngle));
        progressAnimator.start();
    }

    /** The value the text shows; follows the animation. */
    private double shownProgress;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth() / 2f;
        // The ring fits the smaller side and is centred along the other; insetting by half the
        // stroke keeps the stroke inside that square.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        arcRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(arcRect, ringPaint);
        canvas.drawArc(arcRect, START_ANGLE, sweepAngle, false, arcPaint);
        if (progressTextFormatter != null) {
            String text = progressTextFormatter.formatText(
                    progressAnimator != null ? shownProgress : progress);
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down to centre the glyphs: ascent -22 and descent 6 put it 8 px below the centre.
            float y = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, arcRect.centerX(), y, textPaint);
        }
    }
}
