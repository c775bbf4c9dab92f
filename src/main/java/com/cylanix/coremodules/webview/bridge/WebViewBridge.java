/*
 * Declares the contract for attaching a WebView, loading a URL, and dispatching topic, method and
 * payload messages tagged by uuid inside a coroutine scope.
 */
package com.cylanix.coremodules.webview.bridge;

import android.webkit.WebView;

import kotlinx.coroutines.CoroutineScope;

public interface WebViewBridge {
    void attachWebView(WebView webView);

    void dispatchMessage(CoroutineScope coroutineScope, String topic, String method, String payload, String uuid);

    void loadUrl(String url);
}
