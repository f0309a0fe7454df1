/*
 * Stand-in for the ironSource SDK's failure reason (internal name sdk.g.e; the SDK is not served
 * here): a message saying why a cache operation failed.
 */
package com.ironsource.sdk.g;

public class e {

    public final String message;

    public e(String message) {
        this.message = message;
    }
}
