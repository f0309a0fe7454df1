/*
 * Handles taps on home-screen views in two groups. The top clean button and the click view read
 * the scan state of the head view. A finished scan launches the junk cleaner once storage access
 * is in place, and the check for that differs by Android version. A "no junk" result hands off to
 * the fragment's junk-files function. The "no junk" and detail labels open that function directly.
 */
package app.ui.home.click;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import app.util.common.text.StringUtils;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.junkfile.JunkFileActivity;
import com.fennozo.clean.screen.main.home.FragmentHome;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.HomeHeadView;

public class HomeClickListener implements View.OnClickListener {

    public final FragmentHome home;

    public HomeClickListener(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below are ignored.
        switch (v.getId()) {
            case R.id.clean_bt:
            case R.id.click_view:
                StringUtils.logEvent("click_main_top_clean");
                // If the adapter or head view is not created yet, the tap is logged and nothing
                // else happens.
                if (home.headAdapter != null && home.headAdapter.headView != null) {
                    HomeHeadView.ScanState state = home.headAdapter.headView.scanState;
                    // Any other scan state, such as a scan still running, does nothing beyond the
                    // log.
                    if (state == HomeHeadView.ScanState.SCAN_FINISHED) {
                        // getActivity returns null once the fragment is detached, so no launch or
                        // permission request is attempted then.
                        if (home.getActivity() != null) {
                            // The catch also covers the BaseActivity casts, so a host of another
                            // type only prints a stack trace.
                            try {
                                // Android 11+ needs all-files access before the junk cleaner can run
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (Environment.isExternalStorageManager()) {
                                        JunkFileActivity.launch(home.getContext(), "clean_now", false, false, false);
                                    } else {
                                        ((BaseActivity) home.getActivity()).requestStorageAccess(Config.FUNCTION.JUNK_FILES);
                                    }
                                } else {
                                    // Older versions ask for the runtime storage permission first.
                                    ((BaseActivity) home.getActivity()).runWithStoragePermission(() -> {
                                        JunkFileActivity.launch(home.getContext(), "clean_now", false, false, false);
                                        return null;
                                    });
                                }
                            } catch (Exception e) {
                                // Errors are only printed, so a failed launch leaves the user on
                                // the home screen.
                                e.printStackTrace();
                            }
                        }
                    } else if (state == HomeHeadView.ScanState.NO_JUNK){
                        home.openFunction(Config.FUNCTION.JUNK_FILES);
                    }
                }
                break;
            case R.id.tv_no_junk:
            case R.id.junkDetailTv:
                // These labels skip the scan-state check entirely.
                home.openFunction(Config.FUNCTION.JUNK_FILES);
                break;
        }
    }
}
