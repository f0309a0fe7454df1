/*
 * Reports a video error to a presenter listener, always with the fixed code 400; holding no state,
 * it is shared through INSTANCE.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPresenter;

public final class VideoPlayerErrorConsumer implements Consumer<VideoPlayerPresenter.Listener> {

    public static final VideoPlayerErrorConsumer INSTANCE = new VideoPlayerErrorConsumer();

    @Override
    public final void accept(VideoPlayerPresenter.Listener listener) {
        listener.onVideoError(400);
    }

    private VideoPlayerErrorConsumer() {
    }
}
