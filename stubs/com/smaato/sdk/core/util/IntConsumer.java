/*
 * Stand-in for the Smaato SDK's IntConsumer (the Smaato SDK is not served here): takes one int and
 * returns nothing.
 */
package com.smaato.sdk.core.util;

public interface IntConsumer {
    void accept(int value);
}
