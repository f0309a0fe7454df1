/*
 * Stand-in for the Smaato SDK's MRAID exposure value (the Smaato SDK is not served here): how much
 * of the ad is on screen and which part of it is visible.
 */
package com.smaato.sdk.richmedia.mraid.dataprovider;

import android.graphics.Rect;

public final class MraidExposureProperties {
    public final float exposedPercentage;
    public final Rect visibleRectangle;

    public MraidExposureProperties(float exposedPercentage, Rect visibleRectangle) {
        this.exposedPercentage = exposedPercentage;
        this.visibleRectangle = visibleRectangle;
    }
}
