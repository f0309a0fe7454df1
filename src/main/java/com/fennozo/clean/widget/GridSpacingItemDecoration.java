/*
 * Gives items in a RecyclerView grid even gaps. The dp spacing is converted to pixels once in the
 * constructor. Each item gets half of it above and the rest below, and a left and right share
 * chosen by its column. Between neighbouring columns the shares add up to the full spacing, and
 * the outer edges of the grid get none.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int bottomSpacing;
    public int spacing;
    public int halfSpacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        super();
        this.spanCount = spanCount;
        // The cast truncates the pixel value, so spacing is a whole number of pixels.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
        halfSpacing = spacing / 2;
        // Taking the remainder keeps odd values exact: spacing 5 gives top 2 and bottom 3, so two
        // rows are 3+2=5 apart.
        bottomSpacing = spacing - halfSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        // The column comes from the position alone, so this assumes every item takes one span.
        int column = position % spanCount;
        outRect.top = halfSpacing;
        outRect.bottom = bottomSpacing;
        // Example with spacing 12 and spanCount 3: column 0 gets left 0, right 8; column 1 gets 4,
        // 4; column 2 gets 8, 0. Each inner gap is 8+4=12, and the outer edges are 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
    }
}
