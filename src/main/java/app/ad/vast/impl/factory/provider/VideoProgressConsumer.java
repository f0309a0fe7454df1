/*
 * Delivers a fixed progress snapshot to a presenter listener: position and duration, both long
 * values captured at construction, passed in that order.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPresenter;

public final class VideoProgressConsumer implements Consumer<VideoPlayerPresenter.Listener> {

    /**
     * Named for milliseconds; the class itself does no unit conversion.
     */
    private final long positionMillis;
    private final long durationMillis;

    @Override
    public final void accept(VideoPlayerPresenter.Listener listener) {
        listener.onVideoProgressChange(positionMillis, durationMillis);
    }

    public VideoProgressConsumer(long positionMillis, long durationMillis) {
        this.positionMillis = positionMillis;
        this.durationMillis = durationMillis;
    }
}
