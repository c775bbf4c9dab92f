/*
 * One handler filters on the topic, parses the URL out of the JSON payload, and validates the
 * method and URL together. It then logs the outcome to both loggers and either opens the URL or
 * cancels the promise.
 */
package app.interac

import com.cylanix.core.libs.wallet.logging.LogResult
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.WalletMessageSink
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.libs.loggerum.contract.LogLevel
import logging.LogSink
import org.json.JSONObject
import plugin.PluginHandler

/**
 * The wallet pages' Interac e-transfer hand-off: topic "interac", version 1, method "open" with
 * {"url": ...}. The bank's page opens outside the app; the page gets "true", or a cancel when the
 * payload has no URL.
 */
class InteracPlugin(
    private val urlOpener: WalletMessageSink,
    private val walletLogger: WalletLogger,
    private val loggerUmProvider: () -> LogSink?,
) : WebViewPlugin {
    override val id: String = "cylanix/wallet/interac"

    private val spec = Capability(topic = "interac", version = 1, methods = setOf("open"))

    override val allowedMethods: Set<Capability> = setOf(spec)

    /**
     * A message for another topic returns at once and leaves the promise unresolved.
     */
    override val retryPolicy: PluginHandler = PluginHandler { _, topic, method, payload, promise ->
        if (topic != spec.topic) return@PluginHandler
        // A null or non-JSON payload throws and becomes null; a missing "url" key gives "", e.g.
        // {"x":1} → "".
        val url = runCatching { JSONObject(payload.orEmpty()).optString("url") }.getOrNull()
        // A wrong method and a blank or missing URL take the same failure path.
        if (method !in spec.methods || url.isNullOrBlank()) {
            walletLogger.logProvider(PaymentProvider.INTERAC, LogResult.Failed("Interac request malformed"))
            loggerUmProvider()?.logWithData(LogEntry(LogLevel.ERROR, "Interac request malformed"))
            // The cancellation carries the message "false"; a null promise is skipped.
            promise?.cancel(java.util.concurrent.CancellationException("false"))
            return@PluginHandler
        }
        // Success is logged before the URL is handed to urlOpener.
        walletLogger.logProvider(PaymentProvider.INTERAC, LogResult.Succeeded)
        urlOpener.onMessage(url)
        promise?.complete("true")
    }
}
