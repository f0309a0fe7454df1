/*
 * Assigns ten view fields of DeepFileActivityInert from its layout and releases them on unbind.
 * The fields cover the toolbar, the clean button, the list, the scan, clean and empty-state views,
 * and two ad containers. Each lookup requires the view to exist with the given type, otherwise
 * construction throws, and unbind can be called only once per binding.
 */
package com.fennozo.clean.screen.strorage;

import android.view.View;
import android.widget.Button;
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
import com.fennozo.clean.widget.CleanDeepFileView;
import com.fennozo.clean.widget.MaxInsertAdGroup;
import com.fennozo.clean.widget.NullDeepFileView;
import com.fennozo.clean.widget.ScanDeepFileView;

public class DeepFileActivityInert_ViewBinding implements Unbinder {
  public DeepFileActivityInert target;

  /**
   * Every field is filled from the same source view, so source has to contain all ten ids, or the
   * first missing one throws.
   */
  @UiThread
  public DeepFileActivityInert_ViewBinding(DeepFileActivityInert target, View source) {
    this.target = target;

    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
    target.im_back_toolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'im_back_toolbar'", ImageView.class);
    target.tv_clean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tv_clean'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.scan_view = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scan_view'", ScanDeepFileView.class);
    target.clean_view = Utils.findRequiredViewAsType(source, R.id.clean_view, "field 'clean_view'", CleanDeepFileView.class);
    target.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", MaxInsertAdGroup.class);
    target.null_view = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'null_view'", NullDeepFileView.class);
    target.layout_padding = Utils.findRequiredViewAsType(source, R.id.layout_padding, "field 'layout_padding'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepFileActivityInert target = this.target;
    // A null target means unbind already ran; throwing here keeps a repeated unbind from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in a different order than they were assigned, which has no effect because
    // each is only set to null; all ten are cleared.
    target.tv_toolbar = null;
    target.im_back_toolbar = null;
    target.tv_clean = null;
    target.listView = null;
    target.scan_view = null;
    target.clean_view = null;
    target.between_view = null;
    target.null_view = null;
    target.layout_padding = null;
    target.ad_content = null;
  }
}
