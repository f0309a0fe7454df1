/*
 * Sets a video player view's mute icon to the state fixed at construction; one instance can be
 * applied to many views.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class MuteIconConsumer implements Consumer<VideoPlayerView> {

    private final boolean muted;

    @Override
    public final void accept(VideoPlayerView videoPlayerView) {
        videoPlayerView.changeMuteIcon(muted);
    }

    public MuteIconConsumer(boolean muted) {
        this.muted = muted;
    }
}
