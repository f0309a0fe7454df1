/*
 * Shows a full-width popup sort menu whose six option views send a numeric sort type to a listener
 * and then close the popup. The constructor inflates the layout and lets ButterKnife wire the
 * close icon and the option clicks through the generated binding. It then sets up the window.
 * Callers assign listener before showing the popup, and each option click goes through onClick.
 */
package com.fennozo.clean.widget;

import app.storage.ui.AppListSortListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennozo.clean.R;

import org.litepal.LitePalApplication;

public class SortMenuView extends PopupWindow {
    /**
     * ButterKnife.bind in the constructor fills this in, so it is null until that call returns.
     */
    @BindView(R.id.tc_ic_close)
    public ImageView tc_ic_close;
    /**
     * The constructor never sets this. It must hold an AppListSortListener, because onClick casts
     * it to that type.
     */
    public OnSortListener listener;

    public SortMenuView() {

        // The layout is inflated with a null parent, so its root layout params are ignored and the
        // window size set below applies.
        View view = LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.view_sort_menu, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setAnimationStyle(R.style.Popupwindow);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // This only works because bind ran above and set tc_ic_close. Closing through this icon
        // never notifies the listener.
        tc_ic_close.setOnClickListener(v ->SortMenuView.super.dismiss());
    }

    public interface OnSortListener {
        /** Gets the chosen sort type, 1 (newest first) to 6 (name Z-A). */
        void setSortType(int type);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.tv_newest_first, R.id.tv_oldest_first, R.id.tv_largest_first, R.id.tv_smallest_first, R.id.tv_name_a_z, R.id.tv_name_z_a})
    public void onClick(View view) {
        // With no listener the click is ignored and the popup stays open.
        if (listener == null) {
            return;
        }
        // Sort types: 1 newest, 2 oldest, 3 largest, 4 smallest, 5 name A-Z, 6 name Z-A
        switch (view.getId()) {
            case R.id.tv_newest_first:
                ((AppListSortListener) listener).setSortType(1);
                break;
            case R.id.tv_oldest_first:
                ((AppListSortListener) listener).setSortType(2);
                break;
            case R.id.tv_largest_first:
                ((AppListSortListener) listener).setSortType(3);
                break;
            case R.id.tv_smallest_first:
                ((AppListSortListener) listener).setSortType(4);
                break;
            case R.id.tv_name_z_a:
                ((AppListSortListener) listener).setSortType(6);
                break;
            case R.id.tv_name_a_z:
                ((AppListSortListener) listener).setSortType(5);
                break;
        }
        super.dismiss();
    }

    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        super.showAtLocation(anchor, gravity, x, y);
    }
}
