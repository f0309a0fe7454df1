/*
 * Factory for the DI container that yields an IconErrorCodeStrategy through the single shared
 * INSTANCE.
 */
package app.ad.vast.impl.factory.provider;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.widget.icon.IconErrorCodeStrategy;

public final class IconErrorCodeStrategyProvider implements ClassFactory<IconErrorCodeStrategy> {

    public static final IconErrorCodeStrategyProvider INSTANCE = new IconErrorCodeStrategyProvider();

    @Override
    public final IconErrorCodeStrategy get(DiConstructor diConstructor) {
        // Each call returns a new strategy; the container argument goes unused, so no dependencies
        // are resolved.
        return new IconErrorCodeStrategy();
    }

    private IconErrorCodeStrategyProvider() {
    }
}
