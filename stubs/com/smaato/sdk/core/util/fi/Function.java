/*
 * Stand-in for the Smaato SDK's functional interface Function (the Smaato SDK is not served here):
 * maps one value to a result.
 */
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T value);
}
