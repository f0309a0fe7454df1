/*
 * Binds the storage permission screen's toolbar title, back icon and button into the activity's
 * fields by view id, and clears those fields again on unbind.
 */
package com.fennozo.clean.screen.strorage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class StroragePermissonActivity_ViewBinding implements Unbinder {
  public StroragePermissonActivity target;

  @UiThread
  public StroragePermissonActivity_ViewBinding(StroragePermissonActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the layout or the view has another
    // type, so a layout change fails fast here.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.bt_gravt = Utils.findRequiredViewAsType(source, R.id.bt_gravt, "field 'bt_gravt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StroragePermissonActivity target = this.target;
    // Unbinding twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.imBackToolbar = null;
    target.bt_gravt = null;
  }
}
