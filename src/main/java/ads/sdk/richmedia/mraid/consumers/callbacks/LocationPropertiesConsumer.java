/*
 * Binds one MraidLocationProperties value and, on accept, forwards it to the given
 * MraidInteractor.Callback through processLocationPropertiesChange.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class LocationPropertiesConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Fixed per instance, so applying this consumer to several callbacks gives each the same
     * location properties object.
     */
    private final MraidLocationProperties value;

    public LocationPropertiesConsumer(MraidLocationProperties properties) {
        this.value = properties;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processLocationPropertiesChange(this.value);
    }
}
