/*
 * Holds a Rect and delivers it to a MraidInteractor.Callback through processCurrentPositionChange
 * whenever accept runs.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class CurrentPositionConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * The caller's own Rect reference is stored and passed on, so any change made to that Rect
     * after construction is what the callback sees.
     */
    private final Rect value;

    public CurrentPositionConsumer(Rect value) {
        this.value = value;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processCurrentPositionChange(this.value);
    }
}
