/*
 * Stand-in for the Smaato SDK's Whatever (the Smaato SDK is not served here): the single value a
 * signal carries when it carries no data.
 */
package com.smaato.sdk.core.util;

public enum Whatever {
    INSTANCE
}
