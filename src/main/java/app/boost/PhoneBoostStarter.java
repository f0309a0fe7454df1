/*
 * Runnable that passes its captured activity to the static runBoost method, so a boost can be
 * started through anything that accepts a Runnable.
 */
package app.boost;

import com.fennozo.clean.screen.phoneboost.PhoneBoostActivity;

public class PhoneBoostStarter implements Runnable {
    public final PhoneBoostActivity activity;

    public PhoneBoostStarter(PhoneBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhoneBoostActivity.runBoost(this.activity);
    }
}
