/*
 * Stand-in for the Smaato SDK's dependency-injection factory interface (the Smaato SDK is not served
 * here): builds one object, looking up what it needs in the given DiConstructor.
 */
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
