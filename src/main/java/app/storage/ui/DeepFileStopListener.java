/*
 * Stop callback for the deep-file screen: it keeps the screen reference, but its stop handling
 * does nothing.
 */
package app.storage.ui;

import app.ads.applovin.main.lifecycle.Stoppable;

import com.fennozo.clean.screen.strorage.DeepFileActivityInert;

public class DeepFileStopListener implements Stoppable {

    public final DeepFileActivityInert inert;

    public DeepFileStopListener(DeepFileActivityInert inert) {
        this.inert = inert;
    }

    /**
     * Stopping leaves the deep-file screen unchanged.
     */
    @Override
    public void onStop() {
    }
}
