/*
 * Scales each page between 0.85 and full size by its distance from the centre, and maps that scale
 * linearly onto alpha between 0.5 and 1.
 */
package com.fennozo.clean.widget.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages shrink and fade as they move away from the centre; the page in view is full size.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1f || position > 1f) {
            // Off screen.
            page.setAlpha(0f);
            return;
        }
        // Position 0.1 gives scale 0.9 and alpha 0.5 + 0.05 / 0.15 × 0.5 ≈ 0.67; from 0.15 outward
        // both stay at their minimum.
        float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
        // Pull the shrunken page towards the centre so the gap between pages stays small.
        float horizontalMargin = page.getWidth() * (1f - scale) / 2f;
        float verticalMargin = page.getHeight() * (1f - scale) / 2f;
        // Pages left of centre shift right, and pages right of centre shift left.
        if (position < 0) {
            page.setTranslationX(horizontalMargin - verticalMargin / 2f);
        } else {
            page.setTranslationX(-horizontalMargin + verticalMargin / 2f);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
    }
}
