/*
 * Builds a horizontal RadioGroup of two equal-width, text-only tabs. Each tab is added only when
 * inflation did not already supply a button with that id, and the first tab is checked if nothing
 * else is. Callers observe the group's checked-change callbacks; createTab styles a generated tab
 * and tabParams gives the equal split.
 */
package com.fennozo.clean.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennozo.clean.R;

/**
 * Two-tab strip of the app detail screen: "General" (R.id.ra_bt1) and "Permissions"
 * (R.id.ra_bt2). It is a RadioGroup, so AppDetailActivity listens with
 * setOnCheckedChangeListener. Buttons declared in the layout are kept; otherwise the two tabs are
 * built here. The first tab starts checked, matching the fragment AppDetailActivity shows first.
 */
public class AppDetailTabView extends RadioGroup {

    public AppDetailTabView(Context context) {
        this(context, null);
    }

    public AppDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after the XML children are attached, so findViewById here sees
        // buttons declared in the layout, and a tab is generated only for an id that is missing.
        if (findViewById(R.id.ra_bt1) == null) {
            addView(createTab(R.id.ra_bt1, "General"), tabParams());
        }
        if (findViewById(R.id.ra_bt2) == null) {
            addView(createTab(R.id.ra_bt2, "Permissions"), tabParams());
        }
        // -1 means no button is checked, so a layout that already checks one keeps its choice.
        if (getCheckedRadioButtonId() == -1) {
            check(R.id.ra_bt1);
        }
    }

    private RadioButton createTab(int id, CharSequence title) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        // Text-only tabs: no radio circle, the checked tab is white, the other dimmed.
        button.setButtonDrawable(null);
        // The checked state set is listed first because the first matching set wins; the empty set
        // catches every other state.
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.WHITE, 0x99FFFFFF}));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private static LayoutParams tabParams() {
        // Width 0 with weight 1 shares the row equally between the tabs.
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }
}
