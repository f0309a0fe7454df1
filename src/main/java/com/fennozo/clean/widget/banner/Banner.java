/*
 * Wraps a ViewPager2 whose LoopAdapter forwards to the caller's BannerAdapter. When looping with
 * two or more pages, it inserts a copy of the last page before the first and a copy of the first
 * after the last. toPagerItem maps 1-based page numbers to pager items, toRealPosition maps pager
 * items to data positions, and wrapAtEdge swaps an edge copy for its real page once scrolling
 * settles. A self-reposting loopTask advances one page per loopTime, and scheduleLoop is the only
 * place that posts it.
 */
package com.fennozo.clean.widget.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennozo.clean.widget.banner.adapter.BannerAdapter;
import com.fennozo.clean.widget.banner.indicator.CircleIndicator;

/**
 * Header carousel on a ViewPager2. Pages come from a {@link BannerAdapter}; with looping on, the
 * pager holds one extra page at each end so it wraps seamlessly. Page numbers given to
 * {@link #setStartPosition} and {@link #setCurrentItem} are 1-based (1 is the adapter's first
 * page). Auto-advance runs after {@link #start()} while auto loop is on, pauses while touched,
 * while detached and while the lifecycle owner is stopped.
 */
public class Banner extends FrameLayout {

    private final ViewPager2 viewPager;
    private final LoopAdapter loopAdapter = new LoopAdapter();
    /**
     * LoopAdapter reads counts, view types, holders and bindings from here, so it stays null until
     * setAdapter.
     */
    private BannerAdapter adapter;
    private CircleIndicator indicator;

    private boolean infiniteLoop = true;
    private boolean autoLoop = true;
    /** start() was called and stop() was not. */
    private boolean started;
    /** Lifecycle or window state lets the loop run. */
    private boolean active = true;
    /**
     * 1-based; reapplied whenever edge pages appear while the pager sits on item 0.
     */
    private int startPosition = 1;
    private int scrollTime = 600;
    private long loopTime = 3000L;
    private ValueAnimator scrollAnimator;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = loopAdapter.getItemCount();
            // With one page or fewer, or auto loop off, the task returns without reposting, so the
            // chain ends until scheduleLoop runs again.
            if (count <= 1 || !autoLoop) {
                return;
            }
            // With 3 real pages and edge copies the count is 5; from real page 3 (item 3), next is
            // item 4, the copy of the first page, and wrapAtEdge later moves the pager to item 1.
            int next = viewPager.getCurrentItem() + 1;
            if (next >= count) {
                // Without edge pages the carousel jumps back to the first page.
                viewPager.setCurrentItem(0, true);
            } else {
                scrollToItem(next);
            }
            postDelayed(this, loopTime);
        }
    };

    /**
     * Lifecycle events toggle active rather than started, so a stopped screen pauses the loop and
     * ON_START resumes it without the caller calling start() again.
     */
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            active = true;
            scheduleLoop();
        } else if (event == Lifecycle.Event.ON_STOP) {
            active = false;
            removeCallbacks(loopTask);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // On destroy the loop stops for good and the observer removes itself, so the owner's
            // lifecycle no longer holds this banner.
            stop();
            source.getLifecycle().removeObserver(this.lifecycleObserver);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setOffscreenPageLimit(1);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Edge copies map to the data position they show, so the dot is already right
                // before wrapAtEdge jumps.
                if (indicator != null && loopAdapter.getRealCount() > 0) {
                    indicator.setCurrent(loopAdapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for IDLE lets the swipe or fake drag finish on the edge copy before the
                // silent jump; jumping earlier would cut the scroll animation short.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    wrapAtEdge();
                }
            }
        });
    }

    /** Sets the pages; infiniteLoop adds the wrap-around edge pages. */
    public Banner setAdapter(BannerAdapter adapter, boolean infiniteLoop) {
        // Detaching the observer from the previous adapter stops that adapter's later changes from
        // re-notifying this pager.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(loopAdapter.observer);
        }
        this.adapter = adapter;
        this.infiniteLoop = infiniteLoop;
        // Registered before the pager gets the adapter, so every data change from now on reaches
        // LoopAdapter.
        adapter.registerAdapterDataObserver(loopAdapter.observer);
        viewPager.setAdapter(loopAdapter);
        // The same LoopAdapter may already be attached while the page count or infiniteLoop
        // changed, so the pager is told to reload.
        loopAdapter.notifyDataSetChanged();
        // Applied after the reload so toPagerItem sees the new count and edge pages; for example,
        // startPosition 1 with edge pages lands on item 1, not on the copy at item 0.
        viewPager.setCurrentItem(toPagerItem(startPosition), false);
        updateIndicator();
        return this;
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    /** First page shown (1-based). */
    public Banner setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        if (adapter != null) {
            viewPager.setCurrentItem(toPagerItem(startPosition), false);
        }
        return this;
    }

    /** Duration of one automatic page change, in milliseconds. */
    public Banner setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
        return this;
    }

    /** Time between automatic page changes, in milliseconds. */
    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }

    /** Pauses the loop while the owner is stopped and ends it when the owner is destroyed. */
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            // The registry ignores an observer that is already added.
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
        return this;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        if (indicator != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(indicator, params);
            updateIndicator();
        }
        return this;
    }

    public Banner setPageTransformer(ViewPager2.PageTransformer transformer) {
        viewPager.setPageTransformer(transformer);
        return this;
    }

    /** Turns automatic page changes on or off; off also stops a running loop. */
    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (!autoLoop) {
            // Turning auto loop back on does not post by itself; the next scheduleLoop call, from
            // start, touch release, attach or ON_START, resumes it.
            removeCallbacks(loopTask);
        }
        return this;
    }

    /** Starts automatic page changes (when auto loop is on). */
    public Banner start() {
        started = true;
        scheduleLoop();
        return this;
    }

    /** Stops automatic page changes. */
    public Banner stop() {
        started = false;
        removeCallbacks(loopTask);
        return this;
    }

    /** Shows the given page (1-based) at once. */
    public Banner setCurrentItem(int position) {
        // Out-of-range numbers are clamped, for example 9 with 3 pages shows page 3.
        viewPager.setCurrentItem(toPagerItem(position), false);
        return this;
    }

    /** Current page as a 0-based data position. */
    public int getCurrentItem() {
        // Edge copies report the page they show: with 3 pages, item 0 gives 2 and item 4 gives 0.
        return loopAdapter.toRealPosition(viewPager.getCurrentItem());
    }

    public void setDatas(java.util.List datas) {
        if (adapter != null) {
            adapter.setDatas(datas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Cancelling the pending tick on touch keeps auto-advance from moving the page under the
        // finger; release restarts the full loopTime wait.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(loopTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            scheduleLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts after reattach because onDetachedFromWindow removed the pending tick;
        // scheduleLoop still requires started, autoLoop and active.
        scheduleLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        if (scrollAnimator != null) {
            // Cancelling ends the animator, and its end listener then finishes any fake drag so
            // the pager is not left mid-drag.
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void scheduleLoop() {
        // Removing first keeps a single pending tick. Because loopTask reposts itself, a second
        // post would start a second chain and double the advance rate.
        removeCallbacks(loopTask);
        if (started && autoLoop && active) {
            postDelayed(loopTask, loopTime);
        }
    }

    /** Page number (1-based) to pager item, clamped to the pages there are. */
    private int toPagerItem(int position) {
        int real = loopAdapter.getRealCount();
        if (real == 0) {
            return 0;
        }
        // With 3 pages, 0 clamps to index 0 and 9 to index 2; with edge pages the item is shifted
        // one past the leading copy.
        int index = Math.max(0, Math.min(real - 1, position - 1));
        return loopAdapter.hasEdgePages() ? index + 1 : index;
    }

    /** After settling on an edge copy, jumps without animation to the real page it shows. */
    private void wrapAtEdge() {
        if (!loopAdapter.hasEdgePages()) {
            return;
        }
        int real = loopAdapter.getRealCount();
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            // Item 0 is the copy of the last page, so with 3 pages it becomes item 3; item 4, the
            // copy of the first page, becomes item 1.
            viewPager.setCurrentItem(real, false);
        } else if (current == real + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    /** Moves one page on over scrollTime ms by a fake drag; falls back to the pager's own scroll. */
    private void scrollToItem(int item) {
        final int width = viewPager.getWidth();
        // The fake drag covers only a step to the next item. Any of these falls back to
        // setCurrentItem's own smooth scroll: an unmeasured pager, a zero duration, a non-adjacent
        // item, a fake drag already running, or a beginFakeDrag that returns false.
        if (scrollTime <= 0 || width == 0 || item != viewPager.getCurrentItem() + 1
                || viewPager.isFakeDragging() || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(item, true);
            return;
        }
        // The array holds the previous animated value, so each update drags only the newly added
        // distance.
        final float[] dragged = {0f};
        scrollAnimator = ValueAnimator.ofFloat(0f, width);
        scrollAnimator.setDuration(scrollTime);
        scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (viewPager.isFakeDragging()) {
                // Negative offsets move towards the next page; over the run the deltas add up to
                // one pager width, for example 1080 px, which is exactly one page.
                viewPager.fakeDragBy(-(value - dragged[0]));
            }
            dragged[0] = value;
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked because the drag may already have ended; ending it lets the pager settle
                // on the nearest page.
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        scrollAnimator.start();
    }

    private void updateIndicator() {
        if (indicator != null) {
            // The count is the data count, excluding edge copies.
            indicator.setCount(loopAdapter.getRealCount());
            indicator.setCurrent(loopAdapter.toRealPosition(viewPager.getCurrentItem()));
        }
    }

    /** Pager adapter: the banner adapter's pages plus, when looping, a copy of each end page. */
    private class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                int count = getItemCount();
                // After removals the pager may point past the end: with 2 pages left and edge
                // copies the count is 4, so item 4 moves to item 3.
                if (count > 0 && viewPager.getCurrentItem() >= count) {
                    viewPager.setCurrentItem(count - 1, false);
                } else if (hasEdgePages() && viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(toPagerItem(startPosition), false);
                }
                updateIndicator();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        };

        int getRealCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        boolean hasEdgePages() {
            return infiniteLoop && getRealCount() > 1;
        }

        int toRealPosition(int pagerItem) {
            int real = getRealCount();
            if (real == 0) {
                return 0;
            }
            if (!hasEdgePages()) {
                // Without copies, pager items equal data positions, clamped into range.
                return Math.max(0, Math.min(real - 1, pagerItem));
            }
            // Shifts past the leading copy and wraps, keeping the result non-negative: with 3
            // pages, item 0 gives ((-1 % 3) + 3) % 3 = 2 and item 4 gives 0.
            return ((pagerItem - 1) % real + real) % real;
        }

        @Override
        public int getItemViewType(int position) {
            // View types and binding use the data position, so a copy page gets the same layout
            // and data as the page it mirrors.
            return adapter.getItemViewType(toRealPosition(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            adapter.onBindViewHolder(holder, toRealPosition(position));
        }

        @Override
        public int getItemCount() {
            int real = getRealCount();
            // For example, 3 data pages give 5 items with copies, while 1 data page gives 1 item
            // because a single page never gets copies.
            return hasEdgePages() ? real + 2 : real;
        }
    }
}
