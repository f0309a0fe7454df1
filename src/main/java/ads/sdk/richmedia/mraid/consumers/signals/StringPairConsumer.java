/*
 * Holds two strings and, when given a BiConsumer<String, String>, calls it with them in
 * constructor order, first then second.
 */
package ads.sdk.richmedia.mraid.consumers.signals;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class StringPairConsumer implements Consumer<BiConsumer<String, String>> {
    private final String first;
    private final String second;

    public StringPairConsumer(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(BiConsumer<String, String> consumer) {
        // The argument order matches the constructor, so swapping the constructor arguments swaps
        // what the BiConsumer receives.
        consumer.accept(this.first, this.second);
    }
}
