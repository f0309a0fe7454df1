/*
 * Runnable that simulates a tap on the boost screen's tvBoost view, but only when that screen's
 * boostReady flag is set; otherwise nothing happens.
 */
package app.boost;

import com.fennozo.clean.screen.phoneboost.PhoneBoostActivity;

public class BoostClickRunnable implements Runnable {
    public final PhoneBoostScanCallback parent;

    public BoostClickRunnable(PhoneBoostScanCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        if (this.parent.activity.boostReady) {
            PhoneBoostActivity phoneBoostActivity = this.parent.activity;
            phoneBoostActivity.click(phoneBoostActivity.tvBoost);
        }
    }
}
