/*
 * Factory for the DI container that yields a CompanionErrorCodeStrategy through the single shared
 * INSTANCE.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.widget.companion.CompanionErrorCodeStrategy;

public final class CompanionErrorCodeStrategyProvider implements ClassFactory<CompanionErrorCodeStrategy> {

    public static final CompanionErrorCodeStrategyProvider INSTANCE = new CompanionErrorCodeStrategyProvider();

    @Override
    public final CompanionErrorCodeStrategy get(DiConstructor diConstructor) {
        // Builds a new strategy on every call without looking up anything in the container.
        return new CompanionErrorCodeStrategy();
    }

    private CompanionErrorCodeStrategyProvider() {
    }
}
