/*
 * Looks up the five views of a notification-cleaning row by resource ID and stores them in the
 * fields of a NotificationCleanAdapter.ViewHolder, then clears those fields on unbind. The
 * constructor does all the lookups in one pass over the source view, and unbind is meant to be
 * called at most once per binding.
 */
package com.fennozo.clean.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennozo.clean.R;

public class NotificationCleanAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; null after unbind, which is how a repeated unbind is
     * detected.
     */
    public NotificationCleanAdapter.ViewHolder target;

    @UiThread
    public NotificationCleanAdapter$ViewHolder_ViewBinding(NotificationCleanAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the ID is absent or
        // the view is not the expected class, so a layout lacking any of these five views cannot
        // produce a half-bound holder.
        target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.bt_select = Utils.findRequiredViewAsType(source, R.id.bt_select, "field 'bt_select'", CheckBox.class);
        target.bt_select_layout = Utils.findRequiredViewAsType(source, R.id.bt_select_layout, "field 'bt_select_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationCleanAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its holder reference before clearing the holder's fields.
        this.target = null;

        target.imIconApp = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.bt_select = null;
        target.bt_select_layout = null;
    }

}
