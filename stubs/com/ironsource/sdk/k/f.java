/*
 * Stand-in for the ironSource SDK's cache file listener (internal name sdk.k.f; the SDK is not
 * served here): told when a cached file is ready or has failed.
 */
package com.ironsource.sdk.k;

import com.ironsource.sdk.cache.c;
import com.ironsource.sdk.g.e;

public interface f {
    void a(c file);

    void a(c file, e failReason);
}
