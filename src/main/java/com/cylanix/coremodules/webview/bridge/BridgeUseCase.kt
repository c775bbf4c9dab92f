/*
 * Builds the scripts injected into a WebView and routes messages arriving from JavaScript.
 * Construction reads three assets and splices the Android bridge script into the core script. A
 * failed read is logged and rethrown, so construction fails. When dispatchMessage gets a uuid, it
 * creates a deferred whose completion resolves the page promise with that uuid, and cancellation
 * rejects it. The deferred goes to the consumer's onMessage when a configured capability claims
 * the topic, and to the plugin registry otherwise.
 */
package com.cylanix.coremodules.webview.bridge

import android.webkit.WebView
import app.web.ConfigStore as ConfigStore2
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability
import com.cylanix.coremodules.webview.observability.WebViewUrl
import com.cylanix.coremodules.webview.observability.utf8ByteLength
import com.cylanix.coremodules.webview.plugins.MessagePlugin
import com.cylanix.coremodules.webview.utils.StringSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Orchestrates the JavaScript/native bridge for a WebView.
 *
 * Responsibilities:
 * - Assembling JavaScript snippets (bridge + polyfill) loaded from assets.
 * - Injecting those snippets into a WebView.
 * - Dispatching incoming JS messages to the appropriate [MessagePlugin] implementation.
 */
class BridgeUseCase(
    private val pluginRegistry: MessagePlugin,
    private val configStore: ConfigStore2,
    private val webView: WebViewController,
    assetReader: StringSource,
) : WebViewBridge {

    /**
     * Every occurrence of the placeholder comment is replaced by the whole androidBridge.js text.
     */
    private val bridgeScript: String =
        readAsset(assetReader, "coreWebView.js")
            .replace("//{{replace me}}", readAsset(assetReader, "androidBridge.js"))
    private val polyfillScript: String =
        readAsset(assetReader, "screenOrientationPolyfill.js")


    /**
     * The bridge script is evaluated before the polyfill, and both results are ignored; a null
     * view injects nothing.
     */
    override fun attachWebView(view: WebView?) {
        view?.evaluateJavascript(bridgeScript, null)
        view?.evaluateJavascript(polyfillScript, null)
    }

    override fun dispatchMessage(
        coroutineScope: CoroutineScope,
        topic: String,
        method: String,
        payload: String?,
        uuid: String?
    ) {
        // Stays null without a uuid, so neither handler gets a callback and no promise is settled.
        var callback: CompletableDeferred<String>? = null
        if (uuid != null) {
            val deferred = CompletableDeferred<String>()
            // JS expects the native layer to resolve a promise (uuid-based). Resolve it once the deferred completes and ensure any cancellation is reported.
            val job = coroutineScope.launch {
                // Suspends until a handler completes the deferred; if none does, the coroutine
                // waits until the scope is cancelled.
                val result = deferred.await()
                val safe = escape(result)
                webView.load("coreWebView.private.resolvePromise(\"$uuid\", true, \"$safe\")")
            }
            // The handler also runs on normal completion; handleCancellation acts only on
            // cancellation.
            job.invokeOnCompletion { cause -> handleCancellation(topic, method, payload, uuid, cause) }
            callback = deferred
        }
        // When a configured capability matches the topic, the consumer's onMessage handler gets the callback; otherwise the plugin registry does.
        val matched = configStore.getConfig()?.capabilities?.any { it.topic == topic } ?: false
        // Both handlers are called in either branch, but only one receives the callback, so one
        // party settles the promise.
        if (matched) {
            configStore.getConfig()?.onMessage?.invoke(topic, method, payload, callback)
            pluginRegistry.handleMessage(webView, topic, method, payload, null)
        } else {
            configStore.getConfig()?.onMessage?.invoke(topic, method, payload, null)
            pluginRegistry.handleMessage(webView, topic, method, payload, callback)
        }
    }

    override fun loadUrl(url: String?) {
        webView.setSource(url)
    }

    /**
     * Backslashes are escaped first so the backslashes added later are not doubled, e.g. a"b
     * becomes a\"b.
     */
    private fun escape(value: String): String = value
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\t", "\\t")

    private fun handleCancellation(
        topic: String,
        method: String,
        payload: String?,
        uuid: String,
        cause: Throwable?,
    ) {
        // Example: if the scope is cancelled before a result arrives, the event is logged and the
        // promise is rejected with the cancellation message.
        if (cause is CancellationException) {
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.BridgeOnMessageRejected(
                    topic = topic,
                    method = method,
                    errorMessage = cause.message,
                    payloadSizeBytes = payload.utf8ByteLength(),
                    sanitisedUrl = WebViewUrl.parse(webView.source),
                ),
            )
            // A null message rejects with an empty string.
            val safe = escape(cause.message.orEmpty())
            webView.load("coreWebView.private.resolvePromise(\"$uuid\", false, \"$safe\")")
        }
    }

    /**
     * The error is logged with the asset name and its message, or its class name if it has no
     * message, and then rethrown by getOrThrow.
     */
    private fun readAsset(assetReader: StringSource, name: String): String {
        return runCatching { assetReader.getString(name) }
            .onFailure { error ->
                CoreWebViewObservability.logEvent(
                    CoreWebViewLogEvent.BridgeScriptMissing(name, error.message ?: error::class.simpleName),
                )
            }
            .getOrThrow()
    }

    companion object
}
