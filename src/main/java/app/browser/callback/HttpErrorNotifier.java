/*
 * Keeps a failed web request together with its response and forwards both to a
 * BrowserModel.Callback when accepted, so an HTTP error can be delivered to a callback later.
 */
package app.browser.callback;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class HttpErrorNotifier implements Consumer {
    private final WebResourceRequest request;
    private final WebResourceResponse response;

    @Override
    public final void accept(Object obj) {
        // A non-callback argument fails here with ClassCastException.
        BrowserModel.Callback callback = (BrowserModel.Callback) obj;
        callback.onHttpError(request, response);
    }

    public HttpErrorNotifier(WebResourceRequest request, WebResourceResponse response) {
        this.request = request;
        this.response = response;
    }
}
