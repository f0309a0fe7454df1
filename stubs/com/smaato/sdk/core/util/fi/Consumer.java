/*
 * Stand-in for the Smaato SDK's functional interface Consumer (the Smaato SDK is not served here):
 * takes one value and returns nothing. Only what the SDK-side classes in the tree implement.
 */
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
