/*
 * A shared, stateless consumer that calls any Consumer<Whatever> it is given with
 * Whatever.INSTANCE; the private constructor makes other classes use INSTANCE rather than create
 * their own.
 */
package ads.sdk.richmedia.mraid.consumers.signals;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;

public final class WhateverSignalConsumer implements Consumer<Consumer<Whatever>> {
    public static final WhateverSignalConsumer INSTANCE = new WhateverSignalConsumer();

    private WhateverSignalConsumer() {
    }

    @Override
    public final void accept(Consumer<Whatever> consumer) {
        consumer.accept(Whatever.INSTANCE);
    }
}
