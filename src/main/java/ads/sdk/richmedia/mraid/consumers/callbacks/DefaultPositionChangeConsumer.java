/*
 * Holds a Rect and delivers it to a MraidInteractor.Callback through processDefaultPositionChange
 * whenever accept runs.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class DefaultPositionChangeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Kept as the caller's Rect reference with no copy, so later changes to that Rect reach the
     * callback too.
     */
    private final Rect value;

    public DefaultPositionChangeConsumer(Rect value) {
        this.value = value;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processDefaultPositionChange(this.value);
    }
}
