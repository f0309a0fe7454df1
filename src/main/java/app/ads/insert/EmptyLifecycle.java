package app.ads.insert;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Lifecycle that keeps no observers, so adding or removing one has no effect. It never moves, so
 * it stays in the initial state.
 */
public class EmptyLifecycle extends Lifecycle {

    public EmptyLifecycle(InsertAdCache insertAdCache) {
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {

    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return State.INITIALIZED;
    }
}
