/*
 * Factory that hands the DI container a new Android MediaPlayer on each get call, ignoring the
 * container argument entirely.
 */
package app.ad.vast.impl.factory.provider;

import android.media.MediaPlayer;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class MediaPlayerProvider implements ClassFactory<MediaPlayer> {

    public static final MediaPlayerProvider INSTANCE = new MediaPlayerProvider();

    @Override
    public final MediaPlayer get(DiConstructor diConstructor) {
        return new MediaPlayer();
    }

    private MediaPlayerProvider() {
    }
}
