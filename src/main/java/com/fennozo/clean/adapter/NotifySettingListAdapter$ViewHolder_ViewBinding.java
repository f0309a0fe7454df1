/*
 * Looks up the four views of an app row in the notification settings list by resource ID and
 * stores them in a NotifySettingListAdapter.ViewHolder, then clears them on unbind. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.fennozo.clean.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennozo.clean.R;

public class NotifySettingListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as already cleared.
     */
    public NotifySettingListAdapter.ViewHolder target;

    @UiThread
    public NotifySettingListAdapter$ViewHolder_ViewBinding(NotifySettingListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the view is missing or has the wrong class.
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tvAppName'", TextView.class);
        target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", RoundedImageView.class);
        target.tvVirusName = Utils.findRequiredViewAsType(source, R.id.tv_virus_name, "field 'tvVirusName'", TextView.class);
        target.bt_select = Utils.findRequiredViewAsType(source, R.id.bt_select, "field 'bt_select'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifySettingListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the holder's fields are nulled.
        this.target = null;

        target.tvAppName = null;
        target.imIconApp = null;
        target.tvVirusName = null;
        target.bt_select = null;
    }

}
