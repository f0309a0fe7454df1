/*
 * Holds a Rect and passes it to a MraidInteractor.Callback through processMaxSizeChange whenever
 * accept runs.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class MaxSizeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * The Rect reference is stored as given and forwarded without a copy.
     */
    private final Rect value;

    public MaxSizeConsumer(Rect value) {
        this.value = value;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processMaxSizeChange(this.value);
    }
}
