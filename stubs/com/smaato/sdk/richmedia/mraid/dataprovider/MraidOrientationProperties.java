/*
 * Stand-in for the Smaato SDK's MRAID orientation properties (the Smaato SDK is not served here):
 * whether the ad lets the orientation change and which one it forces.
 */
package com.smaato.sdk.richmedia.mraid.dataprovider;

public final class MraidOrientationProperties {
    public final boolean allowOrientationChange;
    public final String forceOrientation;

    public MraidOrientationProperties(boolean allowOrientationChange, String forceOrientation) {
        this.allowOrientationChange = allowOrientationChange;
        this.forceOrientation = forceOrientation;
    }
}
