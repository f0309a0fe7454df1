/*
 * Shows a guide screen for the notification manager: after binding views it shows the back arrow,
 * sets the toolbar title, starts the Lottie animation and sets MainActivity.showScoreDialog. The
 * animation is cancelled in onDestroy, and backToSettings moves on to NotifySettingActivity and
 * finishes this screen.
 */
package com.fennozo.clean.screen.cleanNotification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.screen.main.MainActivity;

public class NotificationCleanGuildActivity extends BaseActivity {
    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.tk_animation)
    public LottieAnimationView tk_animation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_notification_guild);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // installs.
        ButterKnife.bind(this);
        imBackToolbar.setVisibility(View.VISIBLE);
        tvToolbar.setText(getString(R.string.notification_manager));
        tk_animation.playAnimation();
        MainActivity.showScoreDialog = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the animation from running on after the screen is destroyed.
        if (tk_animation != null){
            tk_animation.cancelAnimation();
        }
    }


    // Opens the notification settings screen and closes this guide.
    public Void backToSettings() throws Exception {
        NotifySettingActivity.launch(this);
        finish();
        return null;
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
