/*
 * Shows a guide screen with a Lottie animation and instruction text. It is opened through
 * startWithPermission, which passes a permission name under the extra that onCreate checks.
 * onCreate sets the layout, binds the views, plays the animation and lets a tap on layout_padding
 * close the screen. onDestroy stops the animation.
 */
package com.fennozo.clean.screen.guildPermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;

public class GuildPermissionActivity extends AppCompatActivity {
    @BindView(R.id.prompt)
    public LottieAnimationView prompt;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public static void startWithPermission(Context context, String permissionName) {
        Intent intent=new Intent(context, GuildPermissionActivity.class);
        intent.putExtra("permission name",permissionName);
        startActivityLogged(context, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Portrait is locked on every API level except 26 and 27, and this request is made before
        // super.onCreate.
        if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O&&Build.VERSION.SDK_INT!=Build.VERSION_CODES.O_MR1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(bundle);
        CleanMasterApp.skipNextStart=true;
        setContentView(R.layout.activity_guide_setting);
        // Binding must follow setContentView; before it runs, prompt and tvContent are null.
        ButterKnife.bind(this);
        findViewById(R.id.layout_padding).setOnClickListener(v -> finish());
        prompt.playAnimation();
        // Only whether the extra is empty matters. The text is formatted with the app name, not
        // the permission name, and without the extra the layout's own text stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("permission name"))) {
            tvContent.setText(getString(R.string.find_and_grant,getString(R.string.app_name)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prompt!=null){
            prompt.cancelAnimation();
            prompt.clearAnimation();
            prompt=null;
        }
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
