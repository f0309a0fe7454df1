/*
 * Binds the content text and the Lottie view of the GuildPermissionActivity layout into its
 * fields, and throws IllegalStateException if either id is missing or holds the wrong type. unbind
 * nulls both fields so the activity stops referencing those views.
 */
package com.fennozo.clean.screen.guildPermission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;

public class GuildPermissionActivity_ViewBinding implements Unbinder {
    public GuildPermissionActivity target;

    @UiThread
    public GuildPermissionActivity_ViewBinding(GuildPermissionActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuildPermissionActivity target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.prompt = null;
    }
}
