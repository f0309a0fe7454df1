/*
 * Hands the dependency container a new BaseWebViewClient each time it is asked, from one shared
 * stateless instance that never uses the container passed in.
 */
package app.di.webview;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.webview.BaseWebViewClient;

public final class WebViewClientFactory implements ClassFactory {
    public static final WebViewClientFactory INSTANCE = new WebViewClientFactory();

    private WebViewClientFactory() {
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return new BaseWebViewClient();
    }
}
