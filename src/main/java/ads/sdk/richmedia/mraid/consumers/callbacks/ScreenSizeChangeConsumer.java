/*
 * Holds a Rect and passes it to a MraidInteractor.Callback through processScreenSizeChange
 * whenever accept runs.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class ScreenSizeChangeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * The caller's Rect reference is stored and forwarded without a copy, so later changes to it
     * reach the callback.
     */
    private final Rect value;

    public ScreenSizeChangeConsumer(Rect value) {
        this.value = value;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processScreenSizeChange(this.value);
    }
}
