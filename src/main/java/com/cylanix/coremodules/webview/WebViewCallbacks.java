/*
 * Callback contract for WebView page events: load start, finish and commit, SSL, network and HTTP
 * errors, and decisions on overriding a URL.
 */
package com.cylanix.coremodules.webview;

import android.net.http.SslError;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewCallbacks {
    void onSslError(SslError error);
    void onReceivedError(WebResourceRequest request, WebResourceError error);
    void onPageStarted(WebView view);
    void onPageFinished(WebView view, String url);
    boolean shouldOverrideUrl(String url);
    void onHttpError(WebResourceRequest request, WebResourceResponse response);
    void onPageCommitVisible(WebView view, String url);
    /**
     * Reports an error as a plain code and message, unlike the request-based onReceivedError.
     */
    void onReceivedErrorCode(int code, String message);
}
