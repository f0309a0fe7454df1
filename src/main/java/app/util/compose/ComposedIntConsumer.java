/*
 * Joins two int consumers into one by passing each accepted value, with both consumers, to
 * IntConsumerChain.acceptBoth, which decides how they are called.
 */
package app.util.compose;

import com.smaato.sdk.core.util.IntConsumer;

public final class ComposedIntConsumer implements IntConsumer {

    private final IntConsumer first, second;

    public ComposedIntConsumer(IntConsumer first, IntConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(int value) {
        IntConsumerChain.acceptBoth(first, second, value);
    }
}
