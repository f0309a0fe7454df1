/*
 * Binds one MraidExposureProperties value so it can be replayed to a MraidInteractor.Callback
 * through processExposureChange each time accept is called.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class ExposureConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Final and set only by the constructor, so repeated accept calls deliver the identical
     * object.
     */
    private final MraidExposureProperties value;

    public ExposureConsumer(MraidExposureProperties properties) {
        this.value = properties;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processExposureChange(this.value);
    }
}
