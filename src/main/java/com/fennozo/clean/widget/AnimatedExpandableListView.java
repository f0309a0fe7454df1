/*
 * Adds animated expand and collapse to an ExpandableListView. Expanding opens the group first and
 * animates its child rows in on the next frame; collapsing animates the rows out first and only
 * then collapses the group. Both go through animateRows, one 250 ms ValueAnimator that drives
 * alpha and a slide by each row's own height, and both end by resetting the rows. The collapsing
 * list ties the two together: an expand removes a group's entry, which makes a running collapse
 * skip its final collapseGroup.
 */
package com.fennozo.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups open and close with a short fade/slide of their child rows.
 * Its adapter must extend {@link AnimatedExpandableListAdapter}.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 250L;

    /** Groups whose collapse animation is running, so a second tap does not start another. */
    private final List<Integer> collapsing = new ArrayList<>();

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Expands the group, then fades and slides its visible child rows in. */
    public boolean expandGroupWithAnimation(int groupPos) {
        // Removed by value with Integer.valueOf, since remove(int) would drop the entry at that
        // index instead.
        collapsing.remove(Integer.valueOf(groupPos));
        boolean expanded = expandGroup(groupPos);
        // Posted, because the new child rows exist only after the list lays out again following
        // expandGroup.
        post(() -> {
            final List<View> rows = visibleChildRows(groupPos);
            if (rows.isEmpty()) {
                return;
            }
            animateRows(rows, 0f, 1f, () -> { });
        });
        return expanded;
    }

    /** Fades and slides the group's visible child rows out, then collapses the group. */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        // A closed group needs no animation; collapseGroup's own result is returned.
        if (!isGroupExpanded(groupPos)) {
            return collapseGroup(groupPos);
        }
        // Returns true because the collapse is already under way, and no second animator starts.
        if (collapsing.contains(groupPos)) {
            return true;
        }
        final List<View> rows = visibleChildRows(groupPos);
        // With no child row on screen, for example when the group is scrolled off, the group
        // collapses at once.
        if (rows.isEmpty()) {
            return collapseGroup(groupPos);
        }
        collapsing.add(groupPos);
        animateRows(rows, 1f, 0f, () -> {
            // An expand during the animation cancels the pending collapse.
            if (collapsing.remove(Integer.valueOf(groupPos))) {
                collapseGroup(groupPos);
            }
        });
        return true;
    }

    /** Child rows of the group that are currently on screen. */
    private List<View> visibleChildRows(int groupPos) {
        List<View> rows = new ArrayList<>();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Child index i is list position first + i; the packed value tells whether that row is
            // a child of groupPos.
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos) {
                rows.add(getChildAt(i));
            }
        }
        return rows;
    }

    /** Fades and slides the rows between the two fractions of their height, then runs end. */
    private void animateRows(final List<View> rows, float from, float to, final Runnable end) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (View row : rows) {
                row.setAlpha(f);
                // At f = 0 a 100 px row sits 100 px above its place, at f = 0.5 it is 50 px up,
                // and at f = 1 it is in place.
                row.setTranslationY(-(1f - f) * row.getHeight());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Rows are reset before end runs, so recycled views never keep a faded or shifted
                // state.
                resetRows(rows);
                end.run();
            }
        });
        animator.start();
    }

    private static void resetRows(List<View> rows) {
        for (View row : rows) {
            row.setAlpha(1f);
            row.setTranslationY(0f);
        }
    }

    /**
     * Adapter base: subclasses give their child rows through {@link #getRealChildView} and
     * {@link #getRealChildrenCount}.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
