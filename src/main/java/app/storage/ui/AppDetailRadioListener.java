/*
 * Switches the app-detail screen between its first two fragments when the matching radio button is
 * checked.
 */
package app.storage.ui;

import android.widget.RadioGroup;

import com.fennozo.clean.R;
import com.fennozo.clean.screen.strorage.AppDetailActivity;

public class AppDetailRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final AppDetailActivity activity;

    public AppDetailRadioListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // ra_bt1 maps to fragment index 0 and ra_bt2 to index 1. Any other id matches no case, so
        // nothing changes.
        switch (id) {
            case R.id.ra_bt1:
                activity.showFragment(activity.fragments.get(0));
                break;
            case R.id.ra_bt2:
                activity.showFragment(activity.fragments.get(1));
                break;
        }
    }
}
