package ads.sdk.richmedia.mraid.consumers.signals;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Unlike the singleton WhateverSignalConsumer, this delivers whichever Whatever instance the
 * constructor received.
 */
public final class WhateverConsumer implements Consumer<Consumer<Whatever>> {
    private final Whatever value;

    public WhateverConsumer(Whatever value) {
        this.value = value;
    }

    @Override
    public final void accept(Consumer<Whatever> consumer) {
        consumer.accept(this.value);
    }
}
