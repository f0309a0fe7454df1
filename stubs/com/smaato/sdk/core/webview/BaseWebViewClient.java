/*
 * Stand-in for the Smaato SDK's base WebViewClient (the Smaato SDK is not served here): the
 * platform client's default behaviour.
 */
package com.smaato.sdk.core.webview;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
