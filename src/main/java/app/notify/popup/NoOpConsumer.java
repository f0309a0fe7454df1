/*
 * A shared, stateless Consumer of Integer values that discards everything it receives.
 */
package app.notify.popup;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer<Integer> {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {}

    @Override
    public final void accept(Integer integer) {
        // Result is ignored
    }
}
