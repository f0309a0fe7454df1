/*
 * Stand-in for the Smaato SDK's in-app browser model (the Smaato SDK is not served here): only its
 * Callback, through which page-load errors are reported.
 */
package com.smaato.sdk.core.browser;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public final class BrowserModel {

    public interface Callback {
        void onGeneralError(int errorCode, String description, String failingUrl);

        void onHttpError(WebResourceRequest request, WebResourceResponse response);
    }
}
