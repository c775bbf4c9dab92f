/*
 * Handles web view messages on the "open-external" topic by decoding the body as JSON, reading its
 * "url" string and asking the injected IntentResolver whether it can handle that URL with the app
 * context resolved from CoreIoC. On success the callback completes with "true". Every failure,
 * including a wrong method on this topic, logs an OpenExternalBrowserRejected event through
 * CoreWebViewObservability and cancels the callback with "false". Messages for any other topic are
 * ignored.
 */
package com.cylanix.coremodules.webview.plugins

import download.IntentResolver
import plugin.PluginHandler
import com.cylanix.coremodules.webview.JsonCodec
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent.OpenExternalBrowserRejected
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability
import com.cylanix.coremodules.webview.observability.WebViewUrl
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel

internal class OpenExternalBrowserPlugin(
    private val coreIoC: CoreIoC,
    private val jsonCreator: JsonCodec,
    private val externalBrowserUseCase: IntentResolver,
) : WebViewPlugin {

    /**
     * The capability is built once, on first use, and its topic and version are also copied into
     * every rejection event.
     */
    private val pluginSpecLazy = lazy {
        Capability(
            topic = "open-external",
            version = 1,
            methods = setOf("post"),
        )
    }

    private val spec by pluginSpecLazy

    override val allowedMethods = setOf(spec)

    private fun matches(capability: Capability, topic: String, method: String): Boolean =
        capability.topic == topic && capability.methods.contains(method)

    /**
     * The first handler argument is unused. For another topic nothing happens and the callback is
     * left untouched; for this topic with a method outside the spec, such as "get", an
     * IncorrectMethod rejection with no URL is logged.
     */
    override val retryPolicy: PluginHandler = PluginHandler { _, topic, method, body, callback ->
        if (matches(spec, topic, method)) {
            openUrl(method, body, callback)
        } else {
            if (spec.topic == topic) {
                reportRejection(OpenExternalBrowserRejected.ErrorType.IncorrectMethod, null, method)
                callback?.cancel("false")
            }
        }
    }

    override val id: String = "cylanix/core-webview/external-browser"

    /**
     * Any exception thrown inside validateUrl, such as the decoder failing on malformed text, is
     * reported as JsonParserFailed. A null result means success, so the let block is skipped.
     */
    private fun openUrl(method: String, body: String?, callback: CompletableDeferred<String>?) {
        runCatching {
            validateUrl(method, body, callback)
        }.getOrElse {
            Rejection(OpenExternalBrowserRejected.ErrorType.JsonParserFailed, null, method)
        }?.let { rejection ->
            reportRejection(rejection.errorType, rejection.rawUrl, rejection.method)
            callback?.cancel("false")
        }
    }

    // Returns null once the URL has been opened in the external browser.
    private fun validateUrl(method: String, body: String?, callback: CompletableDeferred<String>?): Rejection? {
        // A null or blank body is decoded as an empty object, so it ends as MissingUrl rather than
        // as a decode failure.
        val modifiedString = if (body.isNullOrBlank()) "{}" else body
        val jsonParser = jsonCreator.decode(modifiedString)
        return if (!jsonParser.has("url")) {
            Rejection(OpenExternalBrowserRejected.ErrorType.MissingUrl, null, method)
        } else {
            // A "url" value that is not a String, such as a number or a JSON null, is treated the
            // same as an absent key.
            when (val urlObject = jsonParser["url"]) {
                is String -> {
                    if (urlObject.isNotBlank()) {
                        val config =
                            coreIoC.resolve(CoreConfig::class.java)
                                ?: return Rejection(OpenExternalBrowserRejected.ErrorType.ICoreConfigMissing, urlObject, method)
                        val context = config.context ?: return Rejection(OpenExternalBrowserRejected.ErrorType.AppContextMissing, urlObject, method)
                        // This is the only path that completes the callback; a false answer
                        // becomes FailedToOpenExternalBrowser.
                        if (externalBrowserUseCase.canHandleUrl(context, urlObject)) {
                            callback?.complete("true")
                            null
                        } else Rejection(OpenExternalBrowserRejected.ErrorType.FailedToOpenExternalBrowser, urlObject, method)
                    } else {
                        Rejection(OpenExternalBrowserRejected.ErrorType.MissingUrl, null, method)
                    }
                }

                else ->
                    Rejection(OpenExternalBrowserRejected.ErrorType.MissingUrl, null, method)
            }
        }
    }

    /**
     * rawUrl is null for rejections raised before a URL was read, and WebViewUrl.parse receives
     * that null as is.
     */
    private fun reportRejection(
        errorType: OpenExternalBrowserRejected.ErrorType,
        rawUrl: String?,
        method: String,
    ) {
        CoreWebViewObservability.logEvent(
            OpenExternalBrowserRejected(
                errorType = errorType,
                sanitisedUrl = WebViewUrl.parse(rawUrl),
                topic = spec.topic,
                method = method,
                version = spec.version,
            ),
        )
    }

    /**
     * Gathers what reportRejection needs, so validateUrl can return a failure instead of logging
     * it.
     */
    private data class Rejection(
        val errorType: OpenExternalBrowserRejected.ErrorType,
        val rawUrl: String?,
        val method: String,
    )
}
