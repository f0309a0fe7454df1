/*
 * Shows whether the app has storage access and sends the user to this app's system settings page
 * to grant it. updateGrantButton reads the current state and switches the grant button between an
 * enabled grant label and a disabled granted label. It runs in onCreate and again in every
 * onResume, so coming back from settings refreshes the button. On Android R and newer the check is
 * all-files access through Environment.isExternalStorageManager, while older versions need both
 * read and write external storage permissions.
 */
package com.fennozo.clean.screen.strorage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.safedk.android.utils.Logger;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.BaseActivity;

public class StroragePermissonActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;

    @BindView(R.id.bt_gravt)
    public Button bt_gravt;

    /**
     * Set in onCreate and released once in onDestroy, then cleared so unbind is not repeated.
     */
    public Unbinder unbinder = null;

    public  static void start(Activity activity){
        Intent intent=new Intent(activity,StroragePermissonActivity.class);
        startActivityLogged(activity, intent);
    }

    public final void updateGrantButton() {
        // Any exception is caught and ignored, leaving the button in its previous state.
        try {
            // On Android R and newer the all-files access state alone decides the button, and the
            // method returns before the legacy permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Guards calls made before binding or after unbind, when the field is null.
                if (bt_gravt == null) return;
                boolean granted = Environment.isExternalStorageManager();
                if (!granted) {
                    bt_gravt.setEnabled(true);
                    bt_gravt.setClickable(true);
                    bt_gravt.setText(R.string.steeing_menu_bt_grant);
                } else {
                    bt_gravt.setEnabled(false);
                    bt_gravt.setClickable(false);
                    bt_gravt.setText(R.string.steeing_menu_bt_granted);
                }
                return;
            }
            if (bt_gravt == null) return;
            // Both permissions must be granted; if either is missing, the button stays enabled for
            // granting.
            boolean granted =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                bt_gravt.setEnabled(false);
                bt_gravt.setClickable(false);
                bt_gravt.setText(R.string.steeing_menu_bt_granted);
            } else {
                bt_gravt.setEnabled(true);
                bt_gravt.setClickable(true);
                bt_gravt.setText(R.string.steeing_menu_bt_grant);
            }
        }catch (Exception e){}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 121 on Android R or newer and disables the button once access
        // is granted; the label is updated by the onResume call that follows an activity result.
        if (requestCode == 121 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 返回后再次查询并更新按钮状态
            boolean granted = Environment.isExternalStorageManager();
            if (granted && bt_gravt != null) {
                bt_gravt.setEnabled(false);
                bt_gravt.setClickable(false);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strorage_permisson);
        unbinder = ButterKnife.bind(this);

        tvToolbar.setText(R.string.steeing_permission_management);
        imBackToolbar.setVisibility(View.VISIBLE);
        updateGrantButton();
        // Opens the system details page for this app's own package, where the user can change its
        // permissions; a failure to start it is printed rather than crashing the screen.
        bt_gravt.setOnClickListener(v -> {
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", StroragePermissonActivity.this.getPackageName(), null));
            try {
                startActivityLogged(StroragePermissonActivity.this, localIntent);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
            unbinder=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateGrantButton();
    }

    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
