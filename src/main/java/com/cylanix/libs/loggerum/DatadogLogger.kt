/*
 * Sends one message to Datadog and, when allowed, echoes it to the console. A message goes to
 * Datadog if its level is toggled on or its text matches any allow pattern. The console echo is
 * decided on its own, so disabled messages can still be printed. Global attributes appear only in
 * the console payload, never in the Datadog call.
 */
package com.cylanix.libs.loggerum

import com.datadog.android.log.Logger
import com.cylanix.libs.loggerum.contract.LogLevel
import app.config3.Environment2
import logging.LogSink
import org.json.JSONObject

internal class DatadogLogger(
    private val datadogLogger: Logger,
    private val featureFlagsProvider: LogLevelFilter,
    private val loggerName: String,
    private val env: () -> Environment2?,
    private val isConsoleLoggingEnabled: () -> Boolean,
    private val globalAttributes: () -> Map<String, Any?>,
    private val printFn: (LogLevel, String, String) -> Unit,
    private val printToConsole: Boolean,
) : LogSink {

    private fun matchesAllowPattern(message: String): Boolean {
        return featureFlagsProvider.filters.any { it.containsMatchIn(message) }
    }

    override fun log(level: LogLevel, message: String, attrs: Map<String, Any?>?) {
        // A pattern match lets a message through even when its level is switched off.
        val isEnabled = featureFlagsProvider.isEnabled(level) || matchesAllowPattern(message)
        if (printToConsole && isConsoleLoggingEnabled()) {
            // Prod and Cert environments never echo to the console.
            when (env()) {
                is Environment2.Prod,
                is Environment2.Cert -> {
                    // no-op
                }

                else -> {
                    // Caller attrs come second, so they win over global attributes with the same
                    // key; null values are dropped.
                    val map = (globalAttributes() + (attrs ?: emptyMap())).filterValues { it != null }

                    val jsonFallback = map.toString()

                    // If JSON conversion throws, the plain map string is printed instead.
                    val payload = runCatching { JSONObject(map).toString() }
                    val formattedPayload = payload.getOrDefault(jsonFallback)
                    // The prefix marks console lines that were also sent to Datadog.
                    val ddPrefix = if (isEnabled) "[DD] " else ""
                    printFn(level, loggerName, "$ddPrefix$message $formattedPayload")
                }
            }
        }
        if (!isEnabled) {
            return
        }
        val data = attrs ?: emptyMap()
        when (level) {
            LogLevel.DEBUG -> datadogLogger.d(message, throwable = null, data)
            LogLevel.INFO -> datadogLogger.i(message, throwable = null, data)
            LogLevel.WARN -> datadogLogger.w(message, throwable = null, data)
            LogLevel.ERROR -> datadogLogger.e(message, throwable = null, data)
            LogLevel.CRITICAL -> {
                // A new map is built so the caller's attrs are not modified, and putting
                // "critical" last overrides any caller value under that key.
                val dataWithCritical =
                    mutableMapOf<String, Any?>().apply {
                        putAll(data)
                        put("critical", true)
                    }
                datadogLogger.wtf(message, throwable = null, dataWithCritical)
            }
        }
    }
}
