/*
 * Stop callback that changes which device-screen views show: scan_view is removed from the layout
 * and bt_comp is made visible in its place.
 */
package app.device;

import android.view.View;

import app.ads.applovin.main.lifecycle.Stoppable;

import com.fennozo.clean.screen.devic.DeviceActivityInert;

public class DeviceStopListener implements Stoppable {
    public final DeviceActivityInert activity;

    public DeviceStopListener(DeviceActivityInert inert) {
        this.activity = inert;
    }

    @Override
    public void onStop() {
        this.activity.scan_view.setVisibility(View.GONE);
        this.activity.bt_comp.setVisibility(View.VISIBLE);
    }
}
