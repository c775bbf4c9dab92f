/*
 * Exposes a responsible gaming service to web view callers as a plugin. The handler passes each
 * call to handleMessage, which maps the method string to a Method entry and logs the request. It
 * then launches a coroutine in the supplied scope that reads the header and footer flags from the
 * payload, opens the matching flow and waits for it. When that finishes, the promise completes
 * with an empty string; if anything fails, the promise is cancelled. Logs go to the facade and to
 * a sink that is looked up again on every call, and may be absent.
 */
package com.cylanix.libs.responsiblegaming.plugin

import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.libs.loggerum.contract.LogLevel
import com.cylanix.libs.responsiblegaming.utils.LogEntry
import com.cylanix.libs.responsiblegaming.utils.buildErrorInfo
import com.cylanix.libs.responsiblegaming.utils.getLoggerUm
import com.cylanix.libs.responsiblegaming.utils.logEntry
import plugin.PluginHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import logging.LogSink
import contract.IResponsibleGaming as ResponsibleGaming
import logging.LoggerFacade
import java.util.concurrent.CancellationException

/**
 * loggerUmProvider is called at each log point, so a null sink just skips that entry and the
 * facade log still runs.
 */
class ResponsibleGamingPlugin(
    private val responsibleGaming: ResponsibleGaming,
    private val scope: CoroutineScope,
    private val loggerFacade: LoggerFacade,
    private val loggerUmProvider: () -> LogSink? = { getLoggerUm() }
) : WebViewPlugin {
    override val id: String = "cylanix/responsible-gaming/plugin"

    // The advertised method names come from Method.entries, so adding an enum entry exposes it
    // here; it also needs a branch in handleMessage.
    override val allowedMethods: Set<Capability> = setOf(
        Capability(
            topic = "cylanix/responsible-gaming/plugin",
            version = 2,
            methods = Method.entries.map { it.rawValue }.toSet()
        )
    )

    // The second handler argument is ignored; routing depends only on the method string and
    // payload.
    override val retryPolicy: PluginHandler = PluginHandler { webView, _, method, payload, promise ->
        handleMessage(webView, method, payload, promise)
    }

    // rawValue is the name sent by the web side; loggerName is only used in log text.
    private enum class Method(val rawValue: String, val loggerName: String) {
        PresentResponsiblePlaySettings(
            rawValue = "presentResponsiblePlaySettingsAsync",
            loggerName = "Responsible Play flow"
        ),
        PresentAlraDorSettings(
            rawValue = "presentAlraDorSettingsAsync",
            loggerName = "Reality Check Settings flow"
        ),
        PresentGlobalDepositLimits(
            rawValue = "presentGlobalDepositLimitsAsync",
            loggerName = "Global Deposit Limits flow"
        ),
        StartAlraDor(
            rawValue = "startAlraDor",
            loggerName = "Start Reality Check"
        );

        companion object {
            /**
             * The map is built once from all entries; if two rawValues were the same, the later
             * entry would win.
             */
            private val rawValueMap = entries.associateBy { it.rawValue }

            fun fromRawValue(value: String): Method? = rawValueMap[value]
        }
    }

    private data class PluginRequest(
        val showHeader: Boolean,
        val showFooter: Boolean
    )

    // Every failure ends in DecodeFailedException: a null payload, bad JSON, or a missing or
    // non-boolean key. For example, {"showHeader":true} has no showFooter, so getBoolean throws,
    // the catch returns null, and the elvis operator throws.
    private fun parseRequestJson(payload: String?, method: String): PluginRequest = try {
        JSONObject(payload ?: throw DecodeFailedException(method, payload)).let {
            PluginRequest(
                showHeader = it.getBoolean("showHeader"),
                showFooter = it.getBoolean("showFooter")
            )
        }
    } catch (e: Throwable) {
        null
    } ?: throw DecodeFailedException(method, payload)

    // The message includes the raw payload, or "missing payload" when it is null, and later
    // becomes the cancellation reason.
    private class DecodeFailedException(method: String, payload: String?) : Exception(
        "ResponsibleGamingUM $method invalid payload: ${payload ?: "missing payload"}"
    )

    private fun handleMessage(
        webView: WebViewController,
        method: String,
        payload: String?,
        promise: CompletableDeferred<String>?
    ) {
        // appDomain is null when the web view has no config, and it is passed on unchanged.
        val appDomain = webView.config?.appDomain
        // An unknown method is logged, its promise is cancelled, and the method returns before any
        // coroutine starts.
        val methodEnum = Method.fromRawValue(method) ?: run {
            loggerUmProvider()?.logEntry(LogEntry(LogLevel.ERROR, "Method not recognised: $method"))
            promise?.cancel(CancellationException("ResponsibleGamingUM method not found: $method"))
            return
        }

        val loggerName = methodEnum.loggerName
        loggerFacade.invoke("ResponsibleGamingPlugin", "$loggerName requested from CoreWebView plugin")
        loggerUmProvider()?.logEntry(LogEntry(LogLevel.INFO, "$loggerName requested from CoreWebView plugin"))

        // handleMessage returns right away; the promise settles later, on whatever dispatcher the
        // scope uses.
        scope.launch {
            try {
                when (methodEnum) {
                    Method.PresentResponsiblePlaySettings -> {
                        val request = parseRequestJson(payload, methodEnum.rawValue)
                        responsibleGaming.openResponsiblePlay(
                            appDomain = appDomain,
                            showHeader = request.showHeader,
                            showFooter = request.showFooter
                        ).await()
                    }

                    Method.PresentAlraDorSettings -> {
                        val request = parseRequestJson(payload, methodEnum.rawValue)
                        responsibleGaming.openAlraDor(
                            appDomain = appDomain,
                            showHeader = request.showHeader,
                            showFooter = request.showFooter
                        ).await()
                    }

                    Method.PresentGlobalDepositLimits -> {
                        val request = parseRequestJson(payload, methodEnum.rawValue)
                        responsibleGaming.openDepositLimits(
                            appDomain = appDomain,
                            showHeader = request.showHeader,
                            showFooter = request.showFooter
                        ).await()
                    }

                    // No payload is parsed here, so this call succeeds whatever payload arrives.
                    Method.StartAlraDor -> {
                        responsibleGaming.configureAppDomain(appDomain = appDomain)
                    }
                }

                loggerFacade.invoke("ResponsibleGamingPlugin", "Returning to CoreWebView plugin")
                loggerUmProvider()?.logEntry(LogEntry(LogLevel.INFO, "Returning to CoreWebView plugin"))
                // Completes with an empty string only after the awaited flow returns, so the web
                // side resolves when the screen is done. StartAlraDor is not awaited.
                promise?.complete("")
            } catch (e: DecodeFailedException) {
                // Only decode failures are written to the sink with error info; other exceptions
                // cancel the promise without being logged.
                loggerUmProvider()?.logEntry(
                    LogEntry(LogLevel.ERROR, "$loggerName failure"),
                    buildErrorInfo(e.message ?: "Failed to decode payload")
                )
                promise?.cancel(CancellationException(e.message))
            } catch (e: Exception) {
                // This catch also handles a CancellationException raised while awaiting, such as
                // when the scope is cancelled, so the promise is still cancelled rather than left
                // pending.
                promise?.cancel(CancellationException(e.message))
            }
        }
    }

    companion object
}
