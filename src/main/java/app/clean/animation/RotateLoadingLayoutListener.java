/*
 * Copies a RotateLoading view's measured width and height into its own fields at the first global
 * layout after registration, then stops listening.
 */
package app.clean.animation;

import android.view.ViewTreeObserver;

import com.fennozo.clean.widget.RotateLoading;

public class RotateLoadingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RotateLoading view;

    public RotateLoadingLayoutListener(RotateLoading view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // One-shot listener: detach, then cache the measured size
        RotateLoading.removeOnGlobalLayoutListener(view, this);
        // These values come from the measure pass that precedes this layout callback.
        view.measuredWidth = view.getMeasuredWidth();
        view.measuredHeight = view.getMeasuredHeight();
    }
}
