/*
 * Creates a fresh BaseWebChromeClient for the dependency container on every call, through one
 * shared stateless instance that ignores the container argument.
 */
package app.di.webview;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.webview.BaseWebChromeClient;

public final class WebChromeClientFactory implements ClassFactory {
    public static final WebChromeClientFactory INSTANCE = new WebChromeClientFactory();

    private WebChromeClientFactory() {
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return new BaseWebChromeClient();
    }
}
