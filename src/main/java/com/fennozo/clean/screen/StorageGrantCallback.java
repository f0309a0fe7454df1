/*
 * Callback that BaseActivity.requestStorageAccess hands to StoragePerDialog. When storage is
 * granted, it counts one more dialog show and opens the feature screen.
 */
package com.fennozo.clean.screen;

import app.media.scan.SettingsStore;

import com.fennozo.clean.dialog.StoragePerDialog;
import com.fennozo.clean.utils.Config.FUNCTION;

public class StorageGrantCallback implements StoragePerDialog.StorageCallback {
    public final BaseActivity activity;
    public final FUNCTION function;

    public StorageGrantCallback(BaseActivity activity, FUNCTION function) {
        this.activity = activity;
        this.function = function;
    }

    @Override
    public Void onStorageGranted(FUNCTION functionId) throws Exception {
        SettingsStore.setShowStorageDialogNumber(SettingsStore.getShowStorageDialogNumber() + 1);
        BaseActivity.openFunctionOn(activity, functionId);
        return null;
    }
}
