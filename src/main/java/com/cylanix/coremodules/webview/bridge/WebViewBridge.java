package com.cylanix.coremodules.webview.bridge;

import android.webkit.WebView;

import kotlinx.coroutines.CoroutineScope;

public interface WebViewBridge {
    void attachWebView(WebView webView);

    /**
     * Dispatch work runs in the scope the caller passes on each call.
     */
    void dispatchMessage(CoroutineScope coroutineScope, String str, String str2, String str3, String str4);

    void loadUrl(String str);
}
