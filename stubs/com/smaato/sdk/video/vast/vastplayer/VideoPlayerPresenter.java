/*
 * Stand-in for the Smaato SDK's video player presenter (the Smaato SDK is not served here): only
 * its Listener, told of clicks, errors and progress.
 */
package com.smaato.sdk.video.vast.vastplayer;

public final class VideoPlayerPresenter {

    public interface Listener {
        void onVideoClicked(float x, float y);

        void onVideoError(int errorCode);

        void onVideoProgressChange(long currentPositionMillis, long durationMillis);
    }
}
