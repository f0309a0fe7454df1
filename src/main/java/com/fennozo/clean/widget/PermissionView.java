/*
 * Shows a consent screen with a start button and two underlined links, binding its child views
 * through ButterKnife as soon as it is built. A tap on any of the three views reaches click. The
 * start button hides the screen and, when a listener is set, records consent and restarts the
 * splash flow for the listener's activity. The links only open a page through AdUtils.
 */
package com.fennozo.clean.widget;

import app.util.common.text.StringUtils;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.screen.splash.SplashActivity.SplashCallback;

/**
 * 权限view
 */

public class PermissionView extends RelativeLayout {

    public Context context;

    @BindView(R.id.bt_start)
    public Button bt_start;
    @BindView(R.id.tv_privacy)
    public TextView tv_privacy;
    @BindView(R.id.tv_users)
    public TextView tv_users;

    public Unbinder unbinder;

    public PermissionView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    /**
     * Inflating with this as root attaches the layout and returns this view, so ButterKnife binds
     * against the view itself. The text views are non-null only after bind, which is why the
     * underline setup comes last.
     */
    public final void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.view_permission, this);
        unbinder = ButterKnife.bind(this, contentView);

        // setFlags replaces every paint flag, so anti-aliasing is switched back on right after the
        // underline.
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setAntiAlias(true);

        tv_users.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_users.getPaint().setAntiAlias(true);
    }

    public void setSuccessListener(PermissionView.SuccessListener successListener) {
        this.successListener = successListener;
    }

    public PermissionView.SuccessListener successListener;

    public interface SuccessListener {
    }

    @OnClick({R.id.bt_start, R.id.tv_privacy, R.id.tv_users})
    public void click(View view) {
        int id = view.getId();
        // The view hides itself even with no listener. The stored flag and splash restart need a
        // listener, and it must be a SplashCallback because it is cast to one to reach its
        // activity.
        if (id == R.id.bt_start) {
            setVisibility(View.GONE);
            if (successListener != null) {
                SplashCallback callback = (SplashCallback) successListener;
                // Remember the consent, then let the splash screen go on
                StringUtils.putBoolean(CleanMasterApp.appContext, "agree_privacy", true);
                SplashActivity.startSplashFor(callback.activity);
            }

        } else if (id == R.id.tv_privacy) {
            AdUtils.openUrl(context, "https://docs.example/document/privacy-policy/edit");

        } else if (id == R.id.tv_users) {
            AdUtils.openUrl(context, "https://docs.example/document/user-agreement/edit");
        }
    }
}
