/*
 * Wraps one MraidAppOrientation so it can be handed later to any MraidInteractor.Callback; each
 * accept call forwards the stored orientation to processCurrentAppOrientationChange.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class AppOrientationConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Set only in the constructor, so every callback this instance is applied to receives the same
     * orientation.
     */
    private final MraidAppOrientation value;

    public AppOrientationConsumer(MraidAppOrientation orientation) {
        this.value = orientation;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processCurrentAppOrientationChange(this.value);
    }
}
