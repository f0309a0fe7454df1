/*
 * Binds one MraidOrientationProperties value so that each accept call forwards it to the given
 * MraidInteractor.Callback through processOrientationPropertiesChange.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class OrientationPropertiesConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Final and assigned only in the constructor, so every callback this instance is applied to
     * receives the same orientation properties object.
     */
    private final MraidOrientationProperties value;

    public OrientationPropertiesConsumer(MraidOrientationProperties orientationProperties) {
        this.value = orientationProperties;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processOrientationPropertiesChange(this.value);
    }
}
