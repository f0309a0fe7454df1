/*
 * Wires the views of one app-list row into the holder's public fields, and later clears them
 * again. The constructor looks up each required view in the inflated row by id and casts it to the
 * field's type. unbind drops the holder reference and nulls every field, so it can succeed only
 * once for each binding object.
 */
package com.fennozo.clean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;

public class AreAppListAdapter$MyViewHolderl_ViewBinding implements Unbinder {
    public AreAppListAdapter.MyViewHolderl target;

    @UiThread
    public AreAppListAdapter$MyViewHolderl_ViewBinding(AreAppListAdapter.MyViewHolderl myViewHolderl, View view) {
        this.target = myViewHolderl;
        // findRequiredViewAsType fails if the id is missing from the row or the view has another
        // type, and the quoted field name appears in that error.
        myViewHolderl.textView = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'textView'", TextView.class);
        myViewHolderl.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        myViewHolderl.tv_size = Utils.findRequiredViewAsType(view, R.id.tv_size, "field 'tv_size'", TextView.class);
        // The tv_detail id is bound as an ImageView, matching the type of the holder field.
        myViewHolderl.tv_detail = Utils.findRequiredViewAsType(view, R.id.tv_detail, "field 'tv_detail'", ImageView.class);
        myViewHolderl.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreAppListAdapter.MyViewHolderl myViewHolderl = this.target;
        if (myViewHolderl != null) {
            this.target = null;
            myViewHolderl.textView = null;
            myViewHolderl.tv_time = null;
            myViewHolderl.tv_size = null;
            myViewHolderl.tv_detail = null;
            myViewHolderl.image = null;
            return;
        }
        // Reached on a second unbind, because the first call already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
