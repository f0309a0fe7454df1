/*
 * Shows the progress indicator of any VastVideoAdPlayerView it is given, mirroring
 * ProgressIndicatorHideConsumer, which passes false.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ProgressIndicatorShowConsumer implements Consumer<VastVideoAdPlayerView> {

    /**
     * Holds no state, so this single instance can be reused everywhere.
     */
    public static final ProgressIndicatorShowConsumer INSTANCE = new ProgressIndicatorShowConsumer();

    @Override
    public final void accept(VastVideoAdPlayerView vastVideoAdPlayerView) {
        vastVideoAdPlayerView.showProgressIndicator(true);
    }

    private ProgressIndicatorShowConsumer() {
    }
}
