/*
 * Stand-in for DataTransport's event Priority (transport-api), needed by the TransportContext
 * stand-in. The order gives each priority its stored number: DEFAULT 0, VERY_LOW 1, HIGHEST 2.
 */
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
