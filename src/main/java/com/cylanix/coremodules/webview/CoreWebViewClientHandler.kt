/*
 * Receives the WebView events forwarded by CoreWebViewClient. It decides which URLs stay inside
 * the WebView and reports progress, errors and logs to the message handler and to observability.
 * Three fields carry state between calls: lastStartedUrl and lastFinishedUrl suppress repeat
 * notifications for the same URL, and lastError blocks the finish callback after a main-frame
 * error. A new URL reaching onPageCommitVisible clears the error and finish state, and a
 * successful finish clears the started URL. So each finish needs a fresh start before both can
 * fire again.
 */
package com.cylanix.coremodules.webview

import android.content.Context
import android.net.http.SslError
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.links.UrlBlockingUseCase2
import app.webview2.InjectedJavascriptUseCase
import com.cylanix.coremodules.webview.bridge.WebViewBridge
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability
import com.cylanix.coremodules.webview.observability.WebViewUrl
import com.cylanix.coremodules.webview.utils.WebViewUtils
import download.IntentResolver
import download.UrlFilter

class CoreWebViewClientHandler constructor(
    private val viewModel: WebViewMessageHandler,
    private val urlBlockingUseCase: UrlBlockingUseCase2,
    private val urlAllowListUseCase: UrlFilter,
    private val bridgeUseCase: WebViewBridge,
    private val injectedJavascriptUseCase: InjectedJavascriptUseCase,
    private val externalBrowserUseCase: IntentResolver,
    private val context: Context
) : WebViewCallbacks {
    private var lastFinishedUrl: String? = null
    private var lastStartedUrl: String? = null
    private var lastError: WebResourceError? = null

    /**
     * Builds a comma-joined list of every error flag present on the SslError, such as
     * "expired,untrusted". It returns "unknown" when none of the checked flags is set.
     */
    private fun sslErrorTypeLog(sslError: SslError): String {
        val errorTypes = mutableListOf<String>()
        if (sslError.hasError(SslError.SSL_NOTYETVALID)) errorTypes.add("notYetValid")
        if (sslError.hasError(SslError.SSL_EXPIRED)) errorTypes.add("expired")
        if (sslError.hasError(SslError.SSL_IDMISMATCH)) errorTypes.add("idMismatch")
        if (sslError.hasError(SslError.SSL_UNTRUSTED)) errorTypes.add("untrusted")
        if (sslError.hasError(SslError.SSL_DATE_INVALID)) errorTypes.add("dateInvalid")
        if (sslError.hasError(SslError.SSL_INVALID)) errorTypes.add("invalid")
        return if (errorTypes.isEmpty()) "unknown" else errorTypes.joinToString(",")
    }

    override fun onSslError(sslError: SslError?) {
        if (sslError == null) return
        CoreWebViewObservability.logEvent(
            CoreWebViewLogEvent.NavigationFailed(
                errorCode = sslError.primaryError,
                errorMessage = sslErrorTypeLog(sslError),
                sanitisedUrl = WebViewUrl.parse(sslError.url)
            )
        )
    }

    /**
     * Only main-frame errors whose code differs from the last recorded one are reported. For
     * example, a first error with code -2 is recorded and reported. A second -2 is ignored until a
     * new start URL clears lastError.
     */
    override fun onReceivedError(request: WebResourceRequest?, webResourceError: WebResourceError?) {
        val resourceRequest = request ?: return
        val isMainFrame = resourceRequest.isForMainFrame
        val resourceError = webResourceError ?: return
        val isDefault = lastError?.errorCode == resourceError.errorCode
        val validError = if (isMainFrame && !isDefault) resourceError else null
        validError?.let { error ->
            lastError = error
            viewModel.onProgress(
                error.errorCode,
                error.description.toString().takeIf { it.isNotBlank() }
            )
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.NavigationFailed(
                    errorCode = error.errorCode,
                    errorMessage = error.description.toString(),
                    sanitisedUrl = WebViewUrl.fromUri(resourceRequest.url)
                )
            )
        }
    }

    /**
     * Logs main-frame HTTP failures only. A 404 with reason "Not Found" becomes "HTTP 404 Not
     * Found", and a blank reason gives just "HTTP 404".
     */
    override fun onHttpError(request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        val resourceRequest = request ?: return
        if (!resourceRequest.isForMainFrame) return
        val response = errorResponse ?: return

        val statusCode = response.statusCode
        val reason = response.reasonPhrase?.takeIf { it.isNotBlank() }
        val description = reason?.let { "HTTP $statusCode $it" } ?: "HTTP $statusCode"

        CoreWebViewObservability.logEvent(
            CoreWebViewLogEvent.NavigationFailed(
                errorCode = response.statusCode,
                errorMessage = description,
                sanitisedUrl = WebViewUrl.fromUri(resourceRequest.url)
            )
        )
    }

    private fun clearLastError() {
        lastError = null
    }

    /**
     * Sends the WebView's current back and forward availability to the message handler.
     */
    override fun onPageStarted(view: WebView?) {
        view?.let {
            viewModel.onVisibilityChanged(
                it.canGoBack(),
                it.canGoForward()
            )
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (WebViewUtils.isWebViewInstanceDestroyed(view)) {
            return
        }
        // If there was no error, then call our delegate
        if (view?.progress == 100 && lastError == null && url != null && url != lastFinishedUrl) {
            // Plugin scripts are injected only here, after a finish that passes every check above.
            // A second finish for the same URL is skipped because lastFinishedUrl matches it.
            injectedJavascriptUseCase.injectPluginScripts(view)
            lastFinishedUrl = url
            viewModel.onMessage(url)
            // Clearing the started URL lets the same URL be treated as a new start on the next
            // navigation.
            clearLastStartedUrl()
        }
    }

    /**
     * Returns true, meaning the WebView should not load the URL, for blocked URLs and for URLs the
     * allow list rejects. Rejected URLs are first passed to externalBrowserUseCase. Only allowed,
     * unblocked URLs return false and load in place.
     */
    override fun shouldOverrideUrl(url: String): Boolean {
        if (urlBlockingUseCase.isBlocked(url)) return true

        val shouldLoadInWebView = urlAllowListUseCase.accepts(url)
        if (!shouldLoadInWebView) {
            externalBrowserUseCase.canHandleUrl(context, url)
            return true
        }
        return false
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        if (WebViewUtils.isWebViewInstanceDestroyed(view)) {
            return
        }

        // The bridge attach and the text-selection script run on every call, even when the URL
        // repeats.
        bridgeUseCase.attachWebView(view)
        injectedJavascriptUseCase.disableTextSelection(view)

        // A null URL, or one equal to the last started URL, yields null here, so the reset below
        // runs at most once per new URL.
        val startedUrl = url.takeIf { it != lastStartedUrl }
        startedUrl?.let { safeUrl ->
            lastStartedUrl = safeUrl
            bridgeUseCase.loadUrl(safeUrl)
            viewModel.onLog("pageStartedLoading", safeUrl)
            // Resetting the error and finish state lets the new page's onPageFinished pass its
            // checks.
            clearLastError()
            clearLastFinishedUrl()
        }
    }

    private fun clearLastStartedUrl() {
        lastStartedUrl = null
    }

    private fun clearLastFinishedUrl() {
        lastFinishedUrl = null
    }

    override fun onReceivedErrorCode(errorCode: Int, description: String?) {
        viewModel.onProgress(errorCode, description)
    }
}
