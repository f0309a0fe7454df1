package ads.sdk.richmedia.mraid.consumers.signals;

import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Passes the constructor's string unchanged to each consumer; the string is never altered.
 */
public final class StringForwarder implements Consumer<Consumer<String>> {
    private final String value;

    public StringForwarder(String value) {
        this.value = value;
    }

    @Override
    public final void accept(Consumer<String> consumer) {
        consumer.accept(this.value);
    }
}
