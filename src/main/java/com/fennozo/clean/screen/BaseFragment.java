/*
 * Base fragment that forwards feature requests to its host activity. When the layout contains a
 * view with id layout_padding, it pads that view's top by the status bar height and makes the
 * status bar transparent.
 */
package com.fennozo.clean.screen;

import app.ads.core.util.AdUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fennozo.clean.R;
import com.fennozo.clean.utils.Config;

public class BaseFragment extends Fragment {

    public View layoutPadding;

    /**
     * The host is cast to BaseActivity, so any activity hosting a subclass must extend it; nothing
     * happens while detached.
     */
    public void openFunction(Config.FUNCTION function) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleFunction(function);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutPadding = view.findViewById(R.id.layout_padding);
        if (layoutPadding != null) {
            // Padding is set only for a positive height; otherwise the view keeps its own padding.
            if (AdUtils.getStatusBarHeight(getActivity()) > 0) {
                layoutPadding.setPadding(0, AdUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            AdUtils.applyTransparentStatusBar(getActivity());
        }
    }
}
