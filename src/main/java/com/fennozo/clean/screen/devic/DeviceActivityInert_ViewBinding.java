/*
 * Binds the views of the DeviceActivityInert layout into that activity's public fields, and clears
 * those fields again later. The constructor looks up each view by its resource id under a root
 * view and assigns it to the matching field. When construction returns normally, each field it
 * handles is set. unbind reverses this by setting the same fields to null. The binding keeps the
 * activity in its target field from construction until unbind, and unbind succeeds only once per
 * instance.
 */
package com.fennozo.clean.screen.devic;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennozo.clean.R;
import com.fennozo.clean.ads.max.MAXBannerView;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.ComDeviceView;
import com.fennozo.clean.widget.ScanDeviceView;

public class DeviceActivityInert_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind and is null afterwards; unbind checks that
     * null to detect a repeated call.
     */
    public DeviceActivityInert target;

    /**
     * Annotated to run on the UI thread. Lookups run in the order written and stop at the first
     * failure, which leaves the earlier fields assigned and the later ones untouched. The source
     * view must be a root whose hierarchy contains every listed id.
     */
    @UiThread
    public DeviceActivityInert_ViewBinding(DeviceActivityInert target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent
        // under source or the view found is not of the given class. The quoted field description
        // is the name that error message reports.
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        target.brand_name = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'brand_name'", TextView.class);
        target.model_number = Utils.findRequiredViewAsType(source, R.id.model_number, "field 'model_number'", TextView.class);
        target.system_name = Utils.findRequiredViewAsType(source, R.id.system_name, "field 'system_name'", TextView.class);
        target.api_name = Utils.findRequiredViewAsType(source, R.id.api_name, "field 'api_name'", TextView.class);
        target.tv_storage_total = Utils.findRequiredViewAsType(source, R.id.tv_storage_total, "field 'tv_storage_total'", TextView.class);
        target.tv_storage_used = Utils.findRequiredViewAsType(source, R.id.tv_storage_used, "field 'tv_storage_used'", TextView.class);
        target.storage_percentage = Utils.findRequiredViewAsType(source, R.id.storage_percentage, "field 'storage_percentage'", TextView.class);
        // storagePrbar, ramPrbar and batPrbar are typed as ProgressBar, so a layout that puts a
        // different widget class under these ids fails here rather than at first use.
        target.storagePrbar = Utils.findRequiredViewAsType(source, R.id.storagePrbar, "field 'storagePrbar'", ProgressBar.class);
        target.ram_percentage = Utils.findRequiredViewAsType(source, R.id.ram_percentage, "field 'ram_percentage'", TextView.class);
        target.tv_ram_total = Utils.findRequiredViewAsType(source, R.id.tv_ram_total, "field 'tv_ram_total'", TextView.class);
        target.tvr_ram_used = Utils.findRequiredViewAsType(source, R.id.tvr_ram_used, "field 'tvr_ram_used'", TextView.class);
        target.ramPrbar = Utils.findRequiredViewAsType(source, R.id.ramPrbar, "field 'ramPrbar'", ProgressBar.class);
        target.bat_state = Utils.findRequiredViewAsType(source, R.id.bat_state, "field 'bat_state'", TextView.class);
        target.bat_percentage = Utils.findRequiredViewAsType(source, R.id.bat_percentage, "field 'bat_percentage'", TextView.class);
        target.tvr_bat_used = Utils.findRequiredViewAsType(source, R.id.tvr_bat_used, "field 'tvr_bat_used'", TextView.class);
        target.tv_bat_total = Utils.findRequiredViewAsType(source, R.id.tv_bat_total, "field 'tv_bat_total'", TextView.class);
        target.batPrbar = Utils.findRequiredViewAsType(source, R.id.batPrbar, "field 'batPrbar'", ProgressBar.class);
        target.tv_src_height_text = Utils.findRequiredViewAsType(source, R.id.tv_src_height_text, "field 'tv_src_height_text'", TextView.class);
        target.tv_src_width_text = Utils.findRequiredViewAsType(source, R.id.tv_src_width_text, "field 'tv_src_width_text'", TextView.class);
        target.tv_src_physical_text = Utils.findRequiredViewAsType(source, R.id.tv_src_physical_text, "field 'tv_src_physical_text'", TextView.class);
        target.tv_src_refresh_text = Utils.findRequiredViewAsType(source, R.id.tv_src_refresh_text, "field 'tv_src_refresh_text'", TextView.class);
        target.tv_src_hdr_text = Utils.findRequiredViewAsType(source, R.id.tv_src_hdr_text, "field 'tv_src_hdr_text'", TextView.class);
        target.tv_src_display_text = Utils.findRequiredViewAsType(source, R.id.tv_src_display_text, "field 'tv_src_display_text'", TextView.class);
        target.model_name = Utils.findRequiredViewAsType(source, R.id.model_name, "field 'model_name'", TextView.class);
        target.android_name = Utils.findRequiredViewAsType(source, R.id.android_name, "field 'android_name'", TextView.class);
        // The field name and the id differ here: the id bannerAd fills the field bannerView, so a
        // search by field name will not find this id.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerAd, "field 'bannerView'", MAXBannerView.class);
        // scan_view, com_view and between_view are app-defined widget classes. The type check
        // accepts only those classes or their subclasses under these ids.
        target.scan_view = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scan_view'", ScanDeviceView.class);
        target.com_view = Utils.findRequiredViewAsType(source, R.id.com_view, "field 'com_view'", ComDeviceView.class);
        target.bt_comp = Utils.findRequiredViewAsType(source, R.id.bt_comp, "field 'bt_comp'", Button.class);
        target.between_view = Utils.findRequiredViewAsType(source, R.id.between_view, "field 'between_view'", AdBetweenView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceActivityInert target = this.target;
        // A second call finds target already null and throws, so callers must not unbind the same
        // instance twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so a field added to or removed
        // from one list must be changed in the other too.
        target.tv_toolbar = null;
        target.brand_name = null;
        target.model_number = null;
        target.system_name = null;
        target.api_name = null;
        target.tv_storage_total = null;
        target.tv_storage_used = null;
        target.storage_percentage = null;
        target.storagePrbar = null;
        target.ram_percentage = null;
        target.tv_ram_total = null;
        target.tvr_ram_used = null;
        target.ramPrbar = null;
        target.bat_state = null;
        target.bat_percentage = null;
        target.tvr_bat_used = null;
        target.tv_bat_total = null;
        target.batPrbar = null;
        target.tv_src_height_text = null;
        target.tv_src_width_text = null;
        target.tv_src_physical_text = null;
        target.tv_src_refresh_text = null;
        target.tv_src_hdr_text = null;
        target.tv_src_display_text = null;
        target.model_name = null;
        target.android_name = null;
        target.bannerView = null;
        target.scan_view = null;
        target.com_view = null;
        target.bt_comp = null;
        target.between_view = null;
    }
}
