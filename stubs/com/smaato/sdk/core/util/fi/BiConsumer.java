/*
 * Stand-in for the Smaato SDK's functional interface BiConsumer (the Smaato SDK is not served here):
 * takes two values and returns nothing.
 */
package com.smaato.sdk.core.util.fi;

public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
