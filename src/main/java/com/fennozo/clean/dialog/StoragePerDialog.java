/*
 * A DialogFragment that inflates dialog_storage_permission into an AlertDialog and binds its
 * buttons with ButterKnife. grantListener is settled before the view is bound, because the binding
 * reads it from the dialog. The window styling and the no-cancel rules are applied in onStart,
 * once the dialog exists. The binding is released in onDestroyView. show lets only one copy be
 * added to a FragmentManager at a time.
 */
package com.fennozo.clean.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennozo.clean.R;
import com.fennozo.clean.utils.Config;

/**
 * Android 11+ storage gate: explains that a function needs access to all files. clean_close_img
 * closes it, btn_open asks for the access and then opens the function (both wired by
 * StoragePerDialog_ViewBinding through grantListener).
 */
public class StoragePerDialog extends DialogFragment {

    /**
     * What the buttons act on. BaseActivity hands its listener over as callback, so the dialog
     * takes callback when grantListener is not set.
     */
    public GrantListener grantListener;
    /**
     * Used only when grantListener is still null at dialog creation.
     */
    public StorageCallback callback;
    /**
     * Held from onCreateDialog until onDestroyView.
     */
    public Unbinder unbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An explicitly set grantListener wins over callback.
        if (grantListener == null) {
            grantListener = callback;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // The parent is null because the AlertDialog hosts the view, not any existing view group.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_storage_permission, null);
        // Binding must happen after grantListener is settled, since the binding uses it.
        unbinder = ButterKnife.bind(this, view);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // 0.7 dims the screen behind fairly strongly; FLAG_DIM_BEHIND is what makes
                // dimAmount take effect.
                lp.dimAmount = 0.7f;
                lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(lp);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Only the two buttons close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the bound views so the dialog keeps no references to a destroyed view; the
            // null check also covers a view that was never bound.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The caller's tag is replaced by one fixed tag, so a second request while the dialog is
     * showing adds no second dialog.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The tag argument is ignored whatever the caller passes.
        tag = StoragePerDialog.class.getSimpleName();
        // When a fragment with this tag is already present, the call does nothing.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    /**
     * Marker for the object the buttons act on; the binding reads the activity and function from
     * the concrete StorageGrantCallback.
     */
    public interface GrantListener {
    }

    /**
     * Opens the given function once storage access has been granted.
     */
    public interface StorageCallback extends GrantListener {
        /**
         * The Void return type means implementations end with return null; any exception they
         * throw passes to the caller.
         */
        Void onStorageGranted(Config.FUNCTION function) throws Exception;
    }
}
