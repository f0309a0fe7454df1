package app.notify.popup;

import l1Ll1llLLl1ll1l1l1l1l1l.Ll1lLl1l1LL1l1Ll.c.Ll1l1L1L1L1l1L1l_2;

/**
 * A shared stateless consumer for results that need no handling.
 */
public final class NoOpConsumer implements Ll1l1L1L1L1l1L1l_2<Integer> {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {}

    @Override
    public final void accept(Integer integer) {
        // Result is ignored
    }
}
