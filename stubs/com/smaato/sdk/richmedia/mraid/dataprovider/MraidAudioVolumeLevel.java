/*
 * Stand-in for the Smaato SDK's MRAID audio volume value (the Smaato SDK is not served here): the
 * device volume as a percentage, or null when unknown.
 */
package com.smaato.sdk.richmedia.mraid.dataprovider;

public final class MraidAudioVolumeLevel {
    public final Double volumePercentage;

    public MraidAudioVolumeLevel(Double volumePercentage) {
        this.volumePercentage = volumePercentage;
    }
}
