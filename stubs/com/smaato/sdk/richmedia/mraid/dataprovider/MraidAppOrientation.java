/*
 * Stand-in for the Smaato SDK's MRAID app-orientation value (the Smaato SDK is not served here): the
 * app's current orientation and whether it is locked, as MRAID reports them.
 */
package com.smaato.sdk.richmedia.mraid.dataprovider;

public final class MraidAppOrientation {
    public final String orientation;
    public final boolean locked;

    public MraidAppOrientation(String orientation, boolean locked) {
        this.orientation = orientation;
        this.locked = locked;
    }
}
