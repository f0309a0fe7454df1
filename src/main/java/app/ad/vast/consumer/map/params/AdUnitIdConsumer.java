/*
 * Writes each accepted string into the wrapped map under the key "adUnitId", so a later value
 * overwrites an earlier one.
 */
package app.ad.vast.consumer.map.params;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.Map;

public final class AdUnitIdConsumer implements Consumer<String> {

    private final Map params;

    @Override
    public final void accept(String value) {
        params.put("adUnitId", value);
    }

    public AdUnitIdConsumer(Map map) {
        // Keeps the caller's map itself, so every put lands in that map.
        this.params = map;
    }
}
