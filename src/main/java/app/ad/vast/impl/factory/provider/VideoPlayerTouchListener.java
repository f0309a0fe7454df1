/*
 * Routes a view's touch events to a GestureDetector.
 */
package app.ad.vast.impl.factory.provider;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class VideoPlayerTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public VideoPlayerTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Handed to the gesture detector; the event is always consumed.
        gestureDetector.onTouchEvent(event);
        // Because true is returned whatever the detector reports, the view's own onTouchEvent is
        // skipped and the rest of each gesture keeps arriving here.
        return true;
    }
}
