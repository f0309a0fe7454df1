/*
 * Stand-in for the Smaato SDK's functional interface BiFunction (the Smaato SDK is not served here):
 * maps two values to a result.
 */
package com.smaato.sdk.core.util.fi;

public interface BiFunction<T, U, R> {
    R apply(T first, U second);
}
