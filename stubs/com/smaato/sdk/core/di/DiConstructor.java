/*
 * Stand-in for the Smaato SDK's dependency-injection container (the Smaato SDK is not served here).
 * It holds one ClassFactory per type and builds an object of that type on each get.
 */
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

public final class DiConstructor {

    private final Map<Class<?>, ClassFactory<?>> factories;

    public DiConstructor(Map<Class<?>, ClassFactory<?>> factories) {
        this.factories = new HashMap<>(factories);
    }

    /**
     * Builds an object of the given type with its registered factory; throws when none is registered.
     */
    public <T> T get(Class<T> type) {
        ClassFactory<?> factory = factories.get(type);
        if (factory == null) {
            throw new IllegalStateException("No factory registered for " + type.getName());
        }
        return type.cast(factory.get(this));
    }
}
