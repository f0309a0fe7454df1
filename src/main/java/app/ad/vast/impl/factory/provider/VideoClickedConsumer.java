/*
 * Replays a click on a presenter listener using the two floats captured at construction, so the
 * same click can be delivered to several listeners.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPresenter;

public final class VideoClickedConsumer implements Consumer<VideoPlayerPresenter.Listener> {

    private final float offsetX;
    private final float offsetY;

    @Override
    public final void accept(VideoPlayerPresenter.Listener listener) {
        // Passed in offsetX, offsetY order.
        listener.onVideoClicked(
                offsetX,
                offsetY);
    }

    public VideoClickedConsumer(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
