/*
 * Holds the junk-file activity as the check listener that the expandable junk adapter reports to,
 * and overrides none of the listener's methods itself.
 */
package app.junk.ui;

import app.clean.notify.timing.JunkExpandableAdapter;

import com.fennozo.clean.screen.junkfile.JunkFileActivity;

public class JunkFileStateListener implements JunkExpandableAdapter.OnJunkCheckListener {

    public final JunkFileActivity activity;

    public JunkFileStateListener(JunkFileActivity activity) {
        this.activity = activity;
    }
}
