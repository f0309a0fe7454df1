/*
 * Connects views in an inflated result layout to fields of a ResultAcitvity, then clears them on
 * unbind. The constructor finds each view by resource id under source, so that layout must already
 * exist. The activity stays referenced in target until unbind, which can succeed only once.
 */
package com.fennozo.clean.screen.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;

public class ResultAcitvity_ViewBinding implements Unbinder {
    public ResultAcitvity target;

    @UiThread
    public ResultAcitvity_ViewBinding(ResultAcitvity target, View source) {
        // Kept so unbind can reach the same activity; a non-null value also marks the bindings as
        // still live.
        this.target = target;

        // Each lookup is required, so ButterKnife throws if the id is absent under source, naming
        // the quoted field in its error. The class argument casts the view to the field's type.
        target.rcvFunctionSuggest = Utils.findRequiredViewAsType(source, R.id.rcv_funtion_suggest, "field 'rcvFunctionSuggest'", RecyclerView.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.tv_num_appskill = Utils.findRequiredViewAsType(source, R.id.tv_num_appskill, "field 'tv_num_appskill'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.ll_users = Utils.findRequiredViewAsType(source, R.id.ll_users, "field 'll_users'", TextView.class);
        target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", TextView.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
        target.scvInfor = Utils.findRequiredViewAsType(source, R.id.ll_infor, "field 'scvInfor'", NestedScrollView.class);
        // findRequiredView returns a plain View with no cast, so these two fields accept any view
        // kind.
        target.llMainResut = Utils.findRequiredView(source, R.id.ll_main_result, "field 'llMainResut'");
        target.llToolbar = Utils.findRequiredView(source, R.id.layout_padding, "field 'llToolbar'");
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", FrameLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", MAXBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultAcitvity target = this.target;
        // A null target means unbind already ran, so a second call fails rather than doing
        // nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding drops its reference to the activity.
        this.target = null;

        // Nulling each bound field releases the views even while the activity object stays alive.
        target.rcvFunctionSuggest = null;
        target.tvToolbar = null;
        target.tv_num_appskill = null;
        target.tvType = null;
        target.ll_users = null;
        target.tv_completed = null;
        target.content_layout = null;
        target.imBack = null;
        target.scvInfor = null;
        target.llToolbar = null;
        target.nativeAdContainer = null;
        target.bannerView = null;
        target.llMainResut = null;
    }
}
