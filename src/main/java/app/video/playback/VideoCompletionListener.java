/*
 * Handles a MediaPlayer finishing playback by logging the callback, reporting the completed player
 * to CreativeInfoManager under the Chartboost package name, and then passing the player and the
 * stored handler to e0.b.
 */
package app.video.playback;

import android.media.MediaPlayer;

import com.chartboost.sdk.impl.e0;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final e0 videoHandler;

    public VideoCompletionListener(e0 videoHandler) {
        this.videoHandler = videoHandler;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Logger.d("Chartboost|SafeDK: Execution> LL1LllLll1ll1LLll1/L1L1L1Ll1l1L1l1l11L/Ll1lLl1l1LL1l1Ll/lilil1liLi1lLL1l1l/k0;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("com.chartboost", mediaPlayer);
        handleCompletion(mediaPlayer);
    }

    /**
     * Calling this directly skips the log line and the completion report that onCompletion makes
     * first.
     */
    public void handleCompletion(MediaPlayer mp) {
        e0.b(this.videoHandler, mp);
    }
}
