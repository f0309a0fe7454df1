/*
 * Connects LrageFileActivity's fields to the views of an inflated layout and clears them later.
 * The constructor looks up thirteen views by id through ButterKnife's Utils, checks each one
 * against the field's declared type, including the app's own scan, result, selection and ad
 * widgets, and stores it on the activity. unbind nulls the same thirteen fields and drops its
 * target reference.
 */
package com.fennozo.clean.screen.lragefile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.CleanLrageFileDoneView;
import com.fennozo.clean.widget.LrageFileSelectView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.NullLrageFileView;
import com.fennozo.clean.widget.ScanLrageFileView;

public class LrageFileActivity_ViewBinding implements Unbinder {
  public LrageFileActivity target;

  @UiThread
  public LrageFileActivity_ViewBinding(LrageFileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so any layout change must keep every id and
    // type used here.
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.bt_clean = Utils.findRequiredViewAsType(source, R.id.bt_clean, "field 'bt_clean'", Button.class);
    // Despite its name, this field holds a RelativeLayout; the checkbox itself is bound separately
    // as ckHeader.
    target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", RelativeLayout.class);
    target.ckHeader = Utils.findRequiredViewAsType(source, R.id.ckHeader, "field 'ckHeader'", CheckBox.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", LrageFileSelectView.class);
    target.clean_done_view = Utils.findRequiredViewAsType(source, R.id.clean_done_view, "field 'clean_done_view'", CleanLrageFileDoneView.class);
    target.scan_view = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scan_view'", ScanLrageFileView.class);
    target.null_view = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'null_view'", NullLrageFileView.class);
    target.layout_padding = Utils.findRequiredViewAsType(source, R.id.layout_padding, "field 'layout_padding'", RelativeLayout.class);
    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", MaxInsertAdGroup.class);
    target.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LrageFileActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails here; the
    // target reference is dropped before the fields so the object cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBackToolbar = null;
    target.tvToolbar = null;
    target.listView = null;
    target.bt_clean = null;
    target.cb_select_all = null;
    target.ckHeader = null;
    target.tv_menu = null;
    target.clean_done_view = null;
    target.scan_view = null;
    target.null_view = null;
    target.layout_padding = null;
    // The fields are cleared in a different order than in the constructor, which has no effect
    // because each line only drops one reference.
    target.between_view = null;
    target.ad_content = null;
  }
}
