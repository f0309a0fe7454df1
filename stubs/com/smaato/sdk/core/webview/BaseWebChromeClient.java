/*
 * Stand-in for the Smaato SDK's base WebChromeClient (the Smaato SDK is not served here): the
 * platform client's default behaviour.
 */
package com.smaato.sdk.core.webview;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
}
