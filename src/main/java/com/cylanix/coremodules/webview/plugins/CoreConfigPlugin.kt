/*
 * Answers web page requests for the core configuration and the installation id, both taken from
 * the CoreConfig found in coreIoC. Each request arrives through retryPolicy, which matches the
 * topic and method against one of two capabilities and hands the promise to a resolver. The
 * configuration is encoded and settled at once, while the installation id is awaited in a
 * coroutine on coroutineScope, so its promise settles later. Installation id failures are logged
 * before the promise is cancelled.
 */
package com.cylanix.coremodules.webview.plugins

import com.cylanix.coremodules.webview.JsonCodec
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability
import com.cylanix.coremodules.webview.observability.WebViewUrl
import com.cylanix.coremodules.webview.utils.sessionParams
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import plugin.PluginHandler

class CoreConfigPlugin(
    private val coreIoC: CoreIoC,
    private val jsonCreator: JsonCodec,
    private val coroutineScope: CoroutineScope
) : WebViewPlugin {
    private val configCapability: Capability by lazy { createConfigCapability() }
    private val installationIdCapability: Capability by lazy { createInstallationIdCapability() }
    override val id = "cylanix/core-webview/config"
    /**
     * Initialising this during construction forces both lazy capabilities at once, which works
     * only because their delegates are declared above it and initializers run top to bottom.
     */
    override val allowedMethods = setOf(configCapability, installationIdCapability)
    override val retryPolicy: PluginHandler =
        PluginHandler { webView,
          topic,
          method,
          _,
          promise ->
            when {
                // A topic and method pair that matches neither capability falls through without
                // completing or cancelling the promise.
                configCapability.matches(topic, method) -> resolveConfig(promise)
                installationIdCapability.matches(topic, method) ->
                    resolveWithInstallationId(webView, promise)
            }
        }

    private fun logAndReject(
        errorType: CoreWebViewLogEvent.CoreConfigInstallationIdFailed.ErrorType,
        message: String,
        webView: WebViewController,
        promise: CompletableDeferred<String>?
    ) {
        CoreWebViewObservability.logEvent(
            CoreWebViewLogEvent.CoreConfigInstallationIdFailed(
                errorType = errorType,
                errorMessage = message,
                sanitisedUrl = WebViewUrl.parse(webView.getSource())
            )
        )
        promise?.cancel(message)
    }

    private fun createConfigCapability() =
        Capability(topic = "core-config", version = 1, methods = setOf("get"))

    private fun createInstallationIdCapability() =
        Capability(topic = "core-config/installation-id", version = 1, methods = setOf("get"))

    /**
     * Requires an exact topic match and a listed method, and ignores version. For example,
     * core-config with get matches only the first capability.
     */
    private fun Capability.matches(topic: String, method: String) =
        topic == this.topic && methods.contains(method)

    private fun resolveConfig(promise: CompletableDeferred<String>?) {
        // A missing CoreConfig or a null configuration reaches the cancel branch. When promise is
        // null, the safe call skips encoding and yields null, and the cancel is skipped as well.
        coreIoC.get(CoreConfig::class.java)?.getConfig()?.let { config ->
            promise?.complete(
                jsonCreator.encode(config.sessionParams())
            )
        } ?: promise?.cancel(
            "CoreConfig: Unable to resolve configuration."
        )
    }

    private fun resolveWithInstallationId(webView: WebViewController, promise: CompletableDeferred<String>?) {
        // Returns before the id is known. The launched Job is never null, so the logAndReject
        // after the elvis runs only when CoreConfig is missing.
        coreIoC.get(CoreConfig::class.java)
            ?.let { coreConfig ->
                coroutineScope.launch {
                    // runCatching turns any failure of the await into null, so errors and an
                    // absent id are both reported as NoInstallationId.
                    val installationId = runCatching { coreConfig.getInstallationIdAsync().await() }.getOrNull()

                    if (installationId == null) {
                        logAndReject(
                            errorType = CoreWebViewLogEvent.CoreConfigInstallationIdFailed.ErrorType.NoInstallationId,
                            message = "CoreConfig: InstallationId has not been found",
                            webView = webView,
                            promise = promise
                        )
                        return@launch
                    }

                    // Settles the promise with a JSON object holding a single installationId
                    // field.
                    promise?.complete(
                        JSONObject()
                            .put("installationId", installationId)
                            .toString()
                    )
                }
            } ?: logAndReject(
            errorType = CoreWebViewLogEvent.CoreConfigInstallationIdFailed.ErrorType.NoCoreConfig,
            message = "ICoreConfig not found in CoreIoC",
            webView = webView,
            promise = promise
        )
    }

}
