/*
 * Connects a SortMenuView to its inflated layout and undoes that on unbind. The constructor looks
 * up the close icon and six option views, and sends each option's clicks to the menu's onClick.
 * The option views are kept in fields only so that unbind can detach their listeners. The binding
 * holds the target until unbind clears it, and a second unbind throws.
 */
package com.fennozo.clean.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class SortMenuView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public SortMenuView target;

  public View newestFirstView;

  public View oldestFirstView;

  public View largestFirstView;

  public View smallestFirstView;

  public View nameAZView;

  public View nameZAView;

  @UiThread
  public SortMenuView_ViewBinding(final SortMenuView target, View source) {
    this.target = target;

    View view;
    // If the required view is missing from the layout, the quoted description goes into the
    // exception message. Binding then fails at once instead of leaving a null field.
    target.tc_ic_close = Utils.findRequiredViewAsType(source, R.id.tc_ic_close, "field 'tc_ic_close'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_newest_first, "method 'onClick'");
    newestFirstView = view;
    // Each listener passes on the clicked view itself, so onClick tells the six options apart by
    // view id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oldest_first, "method 'onClick'");
    oldestFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_largest_first, "method 'onClick'");
    largestFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smallest_first, "method 'onClick'");
    smallestFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_a_z, "method 'onClick'");
    nameAZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_z_a, "method 'onClick'");
    nameZAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortMenuView target = this.target;
    // Because target is cleared before the views, any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tc_ic_close = null;

    // Removing the listeners releases the anonymous classes' references to target, so the menu can
    // be garbage-collected.
    newestFirstView.setOnClickListener(null);
    newestFirstView = null;
    oldestFirstView.setOnClickListener(null);
    oldestFirstView = null;
    largestFirstView.setOnClickListener(null);
    largestFirstView = null;
    smallestFirstView.setOnClickListener(null);
    smallestFirstView = null;
    nameAZView.setOnClickListener(null);
    nameAZView = null;
    nameZAView.setOnClickListener(null);
    nameZAView = null;
  }
}
