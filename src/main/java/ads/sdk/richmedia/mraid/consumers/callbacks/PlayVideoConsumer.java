/*
 * Stores one String and, on accept, hands it unchanged to
 * MraidInteractor.Callback.processPlayVideo.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class PlayVideoConsumer implements Consumer<MraidInteractor.Callback> {
    private final String value;

    public PlayVideoConsumer(String value) {
        this.value = value;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        // The string is forwarded as received; this class does no parsing or checks on it.
        callback.processPlayVideo(this.value);
    }
}
