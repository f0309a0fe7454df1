package ads.sdk.richmedia.mraid.consumers.signals;

import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Reverses the usual consumer roles: it holds a String and, when given a Consumer<String>, calls
 * that consumer with it.
 */
public final class StringConsumer implements Consumer<Consumer<String>> {
    private final String value;

    public StringConsumer(String value) {
        this.value = value;
    }

    @Override
    public final void accept(Consumer<String> consumer) {
        consumer.accept(this.value);
    }
}
