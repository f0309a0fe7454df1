/*
 * DI factory for VideoPlayerPreparer, built from a container-supplied VideoPlayerCreator.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerCreator;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer;

public final class VideoPlayerPreparerProvider implements ClassFactory<VideoPlayerPreparer> {

    public static final VideoPlayerPreparerProvider INSTANCE = new VideoPlayerPreparerProvider();

    @Override
    public final VideoPlayerPreparer get(DiConstructor diConstructor) {
        // Resolves VideoPlayerCreator from the container on every call and passes it into a new
        // preparer, so each preparer gets whatever the container returns then.
        return new VideoPlayerPreparer(diConstructor.get(VideoPlayerCreator.class));
    }

    private VideoPlayerPreparerProvider() {
    }
}
