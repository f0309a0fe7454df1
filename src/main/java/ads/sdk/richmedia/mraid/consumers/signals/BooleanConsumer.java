/*
 * Reverses the usual consumer roles: it holds a Boolean and, when given a Consumer<Boolean>, calls
 * that consumer with it.
 */
package ads.sdk.richmedia.mraid.consumers.signals;

import com.smaato.sdk.core.util.fi.Consumer;

public final class BooleanConsumer implements Consumer<Consumer<Boolean>> {
    private final Boolean value;

    public BooleanConsumer(Boolean value) {
        this.value = value;
    }

    @Override
    public final void accept(Consumer<Boolean> consumer) {
        consumer.accept(this.value);
    }
}
