/*
 * Draws count dots in a row sized exactly to fit them, and fills the dot at index current with the
 * selected paint. setCount also hides the view for fewer than two pages; only the Context
 * constructor exists, so the view is created in code.
 */
package com.fennozo.clean.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Row of dots under the banner: one per page, the current page's dot filled white, the others
 * dimmed. The banner feeds it the page count and the current data position.
 */
public class CircleIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float space;
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        space = 6 * density;
        normalPaint.setColor(0x88FFFFFF);
        selectedPaint.setColor(Color.WHITE);
    }

    /** Sets the number of dots; a single page shows none. */
    public void setCount(int count) {
        this.count = count;
        // GONE rather than INVISIBLE, so a lone page's empty row takes no space.
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    /** Marks the dot of the given data position. */
    public void setCurrent(int position) {
        this.current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1 with 3 dots the width is 3 × 6 + 2 × 6 = 30 px plus padding; Math.max keeps
        // 0 dots from giving a negative gap.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * space) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // Centres step by one diameter plus the gap: at density 1 they fall at 3, 15 and 27 px
            // from the left padding.
            float cx = getPaddingLeft() + radius + i * (2 * radius + space);
            // A current outside 0..count-1 leaves every dot dimmed.
            canvas.drawCircle(cx, cy, radius, i == current ? selectedPaint : normalPaint);
        }
    }
}
