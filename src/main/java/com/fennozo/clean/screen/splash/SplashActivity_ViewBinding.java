/*
 * Binds three views of the splash layout into a SplashActivity's fields and clears them again. The
 * constructor looks each one up by id under the given root view and casts it, failing if a view is
 * missing or has another type.
 */
package com.fennozo.clean.screen.splash;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fennozo.clean.R;
import com.fennozo.clean.widget.PermissionView;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // The container field is looked up under the layout_padding id, not under an id matching its
    // own name.
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_padding, "field 'container'", FrameLayout.class);
    target.splash_rockets = Utils.findRequiredViewAsType(source, R.id.splash_rockets, "field 'splash_rockets'", LottieAnimationView.class);
    target.permissionView = Utils.findRequiredViewAsType(source, R.id.permissionView, "field 'permissionView'", PermissionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_rockets = null;
    target.permissionView = null;
    target.container = null;
  }
}
