package app.largefiles;

import io.reactivex.functions.Consumer;

/**
 * Marks FunctionEvent idle again once a deleteSelected run completes.
 */
public final class ScanFinishedConsumer implements Consumer<Integer> {

    public static final ScanFinishedConsumer INSTANCE = new ScanFinishedConsumer();

    @Override
    public final void accept(Integer integer) {
        FunctionEvent.idle = true;
    }

    private ScanFinishedConsumer() {}
}
