/*
 * Adapts a Runnable to a click listener: every click runs it once, and the clicked view is
 * ignored.
 */
package app.ad.vast.listener.runnable;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

    private final Runnable runnable;

    public RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View v) {
        runnable.run();
    }
}
