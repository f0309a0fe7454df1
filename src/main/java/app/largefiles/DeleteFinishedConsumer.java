/*
 * Keeps no state and ignores the emitted integer. Its only effect is to set the scanner's static
 * idle flag back to true, on the main thread where deleteSelected observes.
 */
package app.largefiles;

import io.reactivex.functions.Consumer;

/**
 * Marks LargeFileScanner idle again once a deleteSelected run completes.
 */
public final class DeleteFinishedConsumer implements Consumer<Integer> {

    public static final DeleteFinishedConsumer INSTANCE = new DeleteFinishedConsumer();

    @Override
    public final void accept(Integer integer) {
        LargeFileScanner.idle = true;
    }

    private DeleteFinishedConsumer() {}
}
