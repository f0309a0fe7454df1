package ads.sdk.richmedia.mraid.consumers.signals;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Holds no state, so the private constructor and single INSTANCE suffice for every caller.
 */
public final class WhateverBroadcaster implements Consumer<Consumer<Whatever>> {
    public static final WhateverBroadcaster INSTANCE = new WhateverBroadcaster();

    private WhateverBroadcaster() {
    }

    @Override
    public final void accept(Consumer<Whatever> consumer) {
        consumer.accept(Whatever.INSTANCE);
    }
}
