/*
 * Passes the constant true to any Boolean consumer it receives; the private constructor makes
 * INSTANCE the only object.
 */
package app.ad.vast.consumer.flag;

import com.smaato.sdk.core.util.fi.Consumer;

public final class TrueConsumer implements Consumer<Consumer<Boolean>> {

    public static final TrueConsumer INSTANCE = new TrueConsumer();

    @Override
    public final void accept(Consumer<Boolean> consumer) {
        consumer.accept(true);
    }

    private TrueConsumer() {
    }
}
