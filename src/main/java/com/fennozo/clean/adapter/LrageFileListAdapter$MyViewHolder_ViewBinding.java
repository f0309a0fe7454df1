/*
 * Binds and unbinds the views of a LrageFileListAdapter.MyViewHolder for ButterKnife. The
 * constructor looks up each id in the row view and stores it in the matching holder field, and
 * unbind clears those fields.
 */
package com.fennozo.clean.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class LrageFileListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public LrageFileListAdapter.MyViewHolder target;

  @UiThread
  public LrageFileListAdapter$MyViewHolder_ViewBinding(LrageFileListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type, and the message names the field.
    target.logo_icon = Utils.findRequiredViewAsType(source, R.id.logo_icon, "field 'logo_icon'", ImageView.class);
    target.file_name = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'file_name'", TextView.class);
    target.file_size = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'file_size'", TextView.class);
    target.ckHeader = Utils.findRequiredViewAsType(source, R.id.ckHeader, "field 'ckHeader'", CheckBox.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LrageFileListAdapter.MyViewHolder target = this.target;
    // A second call fails. target is cleared before the fields so that the check catches repeated
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_icon = null;
    target.file_name = null;
    target.file_size = null;
    target.ckHeader = null;
    target.cb_select = null;
  }
}
