/*
 * Stand-in for the Smaato SDK's video player preparer (the Smaato SDK is not served here): keeps
 * the creator it prepares players with.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VideoPlayerPreparer {

    private final VideoPlayerCreator videoPlayerCreator;

    public VideoPlayerPreparer(VideoPlayerCreator videoPlayerCreator) {
        this.videoPlayerCreator = videoPlayerCreator;
    }
}
