/*
 * Holds the deep-file screen as the event handler the duplicate file finder reports to, and
 * overrides none of the handler's methods.
 */
package app.storage.ui;

import app.clean.core.media.DuplicateFileFinder;

import com.fennozo.clean.screen.strorage.DeepFileActivityInert;

public class DeepFileInertCallback implements DuplicateFileFinder.EventHandler {

    public final DeepFileActivityInert inert;

    public DeepFileInertCallback(DeepFileActivityInert inert) {
        this.inert = inert;
    }
}
