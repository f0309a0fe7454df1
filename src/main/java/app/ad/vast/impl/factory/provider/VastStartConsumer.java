package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

/**
 * Calls onStart on a player event listener with the two floats captured at construction, in x, y
 * order.
 */
public final class VastStartConsumer implements Consumer<VastVideoPlayer.EventListener> {

    private final float startX;
    private final float startY;

    @Override
    public final void accept(VastVideoPlayer.EventListener eventListener) {
        eventListener.onStart(startX, startY);
    }

    public VastStartConsumer(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
    }
}
