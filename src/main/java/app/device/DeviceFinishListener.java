/*
 * Stop callback that records an analytics event for a finished full-screen ad, then calls
 * applyAdState with false on the device screen it was built with.
 */
package app.device;

import app.ads.applovin.main.lifecycle.Stoppable;
import app.util.common.text.StringUtils;

import com.fennozo.clean.screen.devic.DeviceActivityInert;

public class DeviceFinishListener implements Stoppable {
    public final DeviceActivityInert activity;

    public DeviceFinishListener(DeviceActivityInert inert) {
        this.activity = inert;
    }

    @Override
    public void onStop() {
        StringUtils.logEvent("ad_complete_full_finishAnimationDone");
        DeviceActivityInert.applyAdState(this.activity, false);
    }
}
