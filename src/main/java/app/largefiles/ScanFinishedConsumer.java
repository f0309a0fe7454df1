package app.largefiles;

import l1Ll1llLLl1ll1l1l1l1l1l.Ll1lLl1l1LL1l1Ll.c.Ll1l1L1L1L1l1L1l_2;

/**
 * Marks FunctionEvent idle again once a deleteSelected run completes.
 */
public final class ScanFinishedConsumer implements Ll1l1L1L1L1l1L1l_2<Integer> {

    public static final ScanFinishedConsumer INSTANCE = new ScanFinishedConsumer();

    @Override
    public final void accept(Integer integer) {
        FunctionEvent.idle = true;
    }

    private ScanFinishedConsumer() {}
}
