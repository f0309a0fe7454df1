/*
 * Hands the dependency container the platform's process-wide CookieManager from one stateless
 * shared factory, which ignores the container argument it is given.
 */
package app.browser.callback;

import android.webkit.CookieManager;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class CookieManagerFactory implements ClassFactory {
    public static final CookieManagerFactory INSTANCE = new CookieManagerFactory();

    private CookieManagerFactory() {
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return CookieManager.getInstance();
    }
}
