/*
 * Forwards WebViewClient events to a WebViewCallbacks handler, which carries all of the logic.
 * Both URL-override overloads return true for a destroyed WebView, which cancels the navigation,
 * and pass an empty string when the URL is null.
 */
package com.cylanix.coremodules.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cylanix.coremodules.webview.utils.WebViewUtils

class CoreWebViewClient(
    private val coreWebViewClientHandler: WebViewCallbacks
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (WebViewUtils.isWebViewInstanceDestroyed(view)) {
            return true
        }
        return coreWebViewClientHandler.shouldOverrideUrl(url.orEmpty())
    }

    /**
     * Every history update, including reloads, makes the handler refresh its back and forward
     * state.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        coreWebViewClientHandler.onPageStarted(view)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (WebViewUtils.isWebViewInstanceDestroyed(view)) {
            return true
        }
        return coreWebViewClientHandler.shouldOverrideUrl(request?.url?.toString().orEmpty())
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The page-start event is routed to the handler's onPageCommitVisible, which attaches the
        // bridge and records the started URL.
        coreWebViewClientHandler.onPageCommitVisible(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        coreWebViewClientHandler.onReceivedError(request, error)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        coreWebViewClientHandler.onReceivedErrorCode(errorCode, description)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        coreWebViewClientHandler.onHttpError(request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        coreWebViewClientHandler.onSslError(sslError)
        // The load is cancelled after logging, so a page with a certificate error is never shown.
        sslErrorHandler?.cancel()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        coreWebViewClientHandler.onPageFinished(view, url)
    }
}
