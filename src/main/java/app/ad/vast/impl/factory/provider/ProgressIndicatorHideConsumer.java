/*
 * Hides the progress indicator of any VastVideoAdPlayerView it is given; the counterpart
 * ProgressIndicatorShowConsumer passes true instead.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ProgressIndicatorHideConsumer implements Consumer<VastVideoAdPlayerView> {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final ProgressIndicatorHideConsumer INSTANCE = new ProgressIndicatorHideConsumer();

    @Override
    public final void accept(VastVideoAdPlayerView vastVideoAdPlayerView) {
        vastVideoAdPlayerView.showProgressIndicator(false);
    }

    private ProgressIndicatorHideConsumer() {
    }
}
