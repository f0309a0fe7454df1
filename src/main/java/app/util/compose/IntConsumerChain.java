/*
 * Runs two IntConsumer callbacks on the same int in a fixed order; if first throws, second is
 * never called.
 */
package app.util.compose;

import com.smaato.sdk.core.util.IntConsumer;

/**
 * Combines IntConsumers: hands one value to two consumers in turn.
 */
public final class IntConsumerChain {

    private IntConsumerChain() {
    }

    /**
     * Gives the value to first, then to second.
     */
    public static void acceptBoth(IntConsumer first, IntConsumer second, int value) {
        first.accept(value);
        second.accept(value);
    }
}
