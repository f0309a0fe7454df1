package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

/**
 * Calls onStart on a player event listener with the two floats captured at construction, in
 * duration, volume order.
 */
public final class VastStartConsumer implements Consumer<VastVideoPlayer.EventListener> {

    private final float duration;
    private final float volume;

    @Override
    public final void accept(VastVideoPlayer.EventListener eventListener) {
        eventListener.onStart(duration, volume);
    }

    public VastStartConsumer(float duration, float volume) {
        this.duration = duration;
        this.volume = volume;
    }
}
