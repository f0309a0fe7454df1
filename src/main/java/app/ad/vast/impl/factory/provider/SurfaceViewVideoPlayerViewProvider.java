/*
 * DI factory that supplies a SurfaceViewVideoPlayerViewFactory; the private constructor leaves
 * INSTANCE as the only provider object.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.widget.SurfaceViewVideoPlayerViewFactory;

public final class SurfaceViewVideoPlayerViewProvider implements
        ClassFactory<SurfaceViewVideoPlayerViewFactory> {

    public static final SurfaceViewVideoPlayerViewProvider INSTANCE = new SurfaceViewVideoPlayerViewProvider();

    @Override
    public final SurfaceViewVideoPlayerViewFactory get(DiConstructor diConstructor) {
        // A new factory comes back on every call, and nothing is requested from the container.
        return new SurfaceViewVideoPlayerViewFactory();
    }

    private SurfaceViewVideoPlayerViewProvider() {
    }
}
