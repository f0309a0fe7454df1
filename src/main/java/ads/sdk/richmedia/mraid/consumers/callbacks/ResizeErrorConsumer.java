/*
 * Reports a resize failure: accept calls processError with the fixed first argument "resize" and
 * the stored string as the second.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class ResizeErrorConsumer implements Consumer<MraidInteractor.Callback> {
    private final String value;

    public ResizeErrorConsumer(String value) {
        this.value = value;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        // Only the second argument differs between instances; the "resize" label is the same for
        // every one.
        callback.processError("resize", this.value);
    }
}
