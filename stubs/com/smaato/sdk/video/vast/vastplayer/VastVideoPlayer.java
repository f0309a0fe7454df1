/*
 * Stand-in for the Smaato SDK's VAST video player (the Smaato SDK is not served here): only its
 * EventListener, told when playback starts (with the video duration and the player volume).
 */
package com.smaato.sdk.video.vast.vastplayer;

public final class VastVideoPlayer {

    public interface EventListener {
        void onStart(float duration, float volume);
    }
}
