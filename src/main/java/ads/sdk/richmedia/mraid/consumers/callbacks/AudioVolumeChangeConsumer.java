/*
 * Captures one MraidAudioVolumeLevel and, on each accept, passes it to the given
 * MraidInteractor.Callback through processAudioVolumeChange.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class AudioVolumeChangeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Final and set once in the constructor, so the same level goes to every callback this
     * instance is applied to.
     */
    private final MraidAudioVolumeLevel value;

    public AudioVolumeChangeConsumer(MraidAudioVolumeLevel level) {
        this.value = level;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processAudioVolumeChange(this.value);
    }
}
