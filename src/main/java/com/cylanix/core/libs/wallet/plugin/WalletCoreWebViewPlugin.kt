/*
 * Exposes the wallet methods to a WebView as a plugin capability and routes each incoming call to
 * a WalletPluginExecutor. The handler maps the raw method name to a WalletMethod, rejects unknown
 * names by cancelling the promise, and otherwise runs the executor in the injected coroutine
 * scope. The executor's Result decides whether the promise is completed with the response or
 * cancelled with the error's message.
 */
package com.cylanix.core.libs.wallet.plugin

import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.libs.loggerum.contract.LogLevel
import plugin.PluginHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogSink

class WalletCoreWebViewPlugin(
    private val scope: CoroutineScope,
    private val pluginExecutor: WalletPluginExecutor,
    private val loggerUmProvider: () -> LogSink?
) : WebViewPlugin {

    override val id: String = PLUGIN_ID

    /**
     * Advertises a single capability whose methods are the raw values of every WalletMethod entry,
     * so this set follows the enum.
     */
    override val allowedMethods: Set<Capability> = setOf(
        Capability(
            topic = PLUGIN_ID,
            version = VERSION,
            methods = WalletMethod.entries.map { it.rawValue }.toSet()
        )
    )

    // Resolves the requested method and completes the promise with the handler's result.
    override val retryPolicy: PluginHandler = PluginHandler { webView, _, method, payload, promise ->
        val resolvedMethod = WalletMethod.fromRawValue(method)
        if (resolvedMethod == null) {
            loggerUmProvider()
                ?.logWithData(LogEntry(LogLevel.ERROR, "Method not recognised: $method"))
            // Unknown names never reach the executor, and the caller sees the promise cancelled
            // with the MethodNotFound text.
            promise?.cancel(CancellationException(OnMessagingError.MethodNotFound(PluginSource.CoreWebView, method).message))
            return@PluginHandler
        }

        val appDomain = webView.config?.appDomain
        scope.launch {
            pluginExecutor.execute(
                method = resolvedMethod,
                payload = payload,
                appDomain = appDomain,
                source = PluginSource.CoreWebView
            ).fold(
                onSuccess = { response -> promise?.complete(response) },
                onFailure = { error -> promise?.cancel(CancellationException(error.message)) }
            )
        }
    }

    companion object {
        private const val PLUGIN_ID = "cylanix/wallet/plugin"
        private const val VERSION = 3
    }
}
