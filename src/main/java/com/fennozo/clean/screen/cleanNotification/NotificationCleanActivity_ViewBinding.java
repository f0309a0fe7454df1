/*
 * Connects the notification-clean screen's layout to fields of NotificationCleanActivity and sends
 * clicks on the toolbar menu item and the clean button to the activity's click method. The
 * constructor finds each view in the given source view and stores it on the activity. unbind later
 * nulls those fields and detaches both listeners. Each binding can be unbound once, since a second
 * call finds the activity reference already cleared and throws.
 */
package com.fennozo.clean.screen.cleanNotification;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.MaxInsertAdGroup;

public class NotificationCleanActivity_ViewBinding implements Unbinder {
  public NotificationCleanActivity activity;

  /**
   * Kept so unbind can remove the click listener from the toolbar menu view; the activity field
   * alone would be nulled first.
   */
  public View menuToolbarView;

  public View cleanView;

  @UiThread
  public NotificationCleanActivity_ViewBinding(NotificationCleanActivity activity, View source) {
    this.activity = activity;
    activity.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    activity.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // One lookup serves both the imActionToolbar field and the click handler, so the view is found
    // untyped and then cast separately.
    View view = Utils.findRequiredView(source, R.id.id_menu_toolbar, "field 'imActionToolbar' and method 'click'");
    activity.imActionToolbar = Utils.castView(view, R.id.id_menu_toolbar, "field 'imActionToolbar'", ImageView.class);
    menuToolbarView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // posted through, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
    activity.rcvNotification = Utils.findRequiredViewAsType(source, R.id.rcv_notification, "field 'rcvNotification'", RecyclerView.class);
    // llEmpty is bound as a plain View with no type check, so any view type in the layout under
    // that id is accepted.
    activity.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    activity.lay_select_all = Utils.findRequiredViewAsType(source, R.id.lay_select_all, "field 'lay_select_all'", LinearLayout.class);
    activity.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    activity.tv_select_number = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'tv_select_number'", TextView.class);
    activity.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
    activity.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", MaxInsertAdGroup.class);
    // The clean button gets no activity field; its view is held only here, so the listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'click'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.imBackToolbar = null;
    activity.tvToolbar = null;
    activity.imActionToolbar = null;
    activity.rcvNotification = null;
    activity.llEmpty = null;
    activity.lay_select_all = null;
    activity.cb_select_all = null;
    activity.tv_select_number = null;
    activity.between_view = null;
    activity.ad_content = null;
    // Listeners are detached so the views no longer hold callbacks into the activity after
    // unbinding.
    menuToolbarView.setOnClickListener(null);
    menuToolbarView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
