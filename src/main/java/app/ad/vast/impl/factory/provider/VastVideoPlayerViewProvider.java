/*
 * DI factory that supplies a VastVideoPlayerViewFactory through the single INSTANCE, since the
 * constructor is private.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerViewFactory;

public final class VastVideoPlayerViewProvider implements ClassFactory<VastVideoPlayerViewFactory> {

    public static final VastVideoPlayerViewProvider INSTANCE = new VastVideoPlayerViewProvider();

    @Override
    public final VastVideoPlayerViewFactory get(DiConstructor diConstructor) {
        // Returns a new factory per call without resolving anything from the container argument.
        return new VastVideoPlayerViewFactory();
    }

    private VastVideoPlayerViewProvider() {
    }
}
