/*
 * Shows a non-cancelable privacy notice dialog with links to a privacy policy and terms of use.
 * onCreateDialog inflates the layout and binds the views; taps on the links open their documents,
 * the action button dismisses, and each dismissal calls the PermissionCallback when one is set.
 * show refuses to add a second copy under the same tag.
 */
package com.fennozo.clean.dialog;

import app.ads.core.util.AdUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennozo.clean.R;

public class DialogAskPermission extends DialogFragment {

    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_privacy)
    public TextView tv_privacy;
    @BindView(R.id.tv_users)
    public TextView tv_users;

    /**
     * Optional; while null, dismissal notifies nobody.
     */
    public PermissionCallback callback;

    @OnClick({R.id.tv_privacy, R.id.tv_users, R.id.tv_action_1})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy:
                AdUtils.openUrl(getActivity(), "https://docs.example/document/d/privacy-policy/edit");
                break;
            case R.id.tv_users:
                AdUtils.openUrl(getActivity(), "https://docs.example/document/d/terms-of-use/edit");
                break;
            case R.id.tv_action_1:

                // Allows dismissal even after state is saved; onDismiss then fires the callback.
                dismissAllowingStateLoss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_ask_privacy, null);
        // Must run before the paint calls below, which would otherwise hit null fields.
        ButterKnife.bind(this, view);
        builder.setView(view);
        // setFlags replaces every paint flag with underline alone, dropping anti-aliasing, so the
        // next line turns it back on.
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setAntiAlias(true);
        tv_users.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_users.getPaint().setAntiAlias(true);

        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on each dismissal; since onStart blocks back presses and outside taps, the action
        // button is the dialog's own way to get here.
        if (callback != null)
            callback.onSuccess();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims the screen behind the dialog at 70 percent.
            lp.dimAmount = 0.7f;
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

            window.setAttributes(lp);
            /* 不可手动取消 */
            dialog.setCancelable(false);
            /* 外部点击不取消 */
            dialog.setCanceledOnTouchOutside(false);
            /* 设置透明背景 */
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The caller's tag is ignored so that every instance shares one tag and the lookup below
        // can find a copy already shown.
        tag = DialogAskPermission.class.getSimpleName();
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    public interface PermissionCallback {
        void onSuccess();
    }
}
