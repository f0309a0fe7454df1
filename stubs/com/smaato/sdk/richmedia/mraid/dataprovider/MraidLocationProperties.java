/*
 * Stand-in for the Smaato SDK's MRAID location value (the Smaato SDK is not served here): the
 * device position reported to the ad.
 */
package com.smaato.sdk.richmedia.mraid.dataprovider;

public final class MraidLocationProperties {
    public final double latitude;
    public final double longitude;
    public final float accuracy;

    public MraidLocationProperties(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
