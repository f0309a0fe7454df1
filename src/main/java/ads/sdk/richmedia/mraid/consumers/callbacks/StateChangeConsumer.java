/*
 * Carries one MraidStateMachineFactory.State to a MraidInteractor.Callback through
 * processStateChange when accept runs.
 */
package ads.sdk.richmedia.mraid.consumers.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class StateChangeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Fixed per instance, so applying this consumer to several callbacks tells each of them the
     * same state.
     */
    private final MraidStateMachineFactory.State value;

    public StateChangeConsumer(MraidStateMachineFactory.State state) {
        this.value = state;
    }

    @Override
    public final void accept(MraidInteractor.Callback callback) {
        callback.processStateChange(this.value);
    }
}
