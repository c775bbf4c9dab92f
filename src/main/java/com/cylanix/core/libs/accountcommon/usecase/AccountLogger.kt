/*
 * Builds an event from a log message, its name, vendor tag and optional level, and sends it to the
 * events contract resolved through CoreIoC. When no contract resolves, the message is dropped
 * without error.
 */
package com.cylanix.core.libs.accountcommon.usecase

import app.ioc.CoreIoC
import com.cylanix.coremodules.events.contract.LogLevel
import event.CoreEventsContract
import event.Event

class AccountLogger(private val coreIoC: CoreIoC) {
    private var cachedLogger: CoreEventsContract? = null

    /**
     * Returns the held logger when one is set, and otherwise asks coreIoC on every call.
     */
    private fun resolveLogger(): CoreEventsContract? {
        cachedLogger?.let { return it }
        return coreIoC.get(CoreEventsContract::class.java)
    }

    fun log(
        data: String?,
        name: String = "AccountFlow",
        vendorTag: String = "AccountLibrary",
        logLevel: String? = null
    ) {
        val eventBuilder = Event.Builder().also {
            it.data = data
            it.name = name
            it.vendorTag = vendorTag
        }

        logLevel?.let { eventBuilder.logLevel = parseLogLevel(it) }

        resolveLogger()?.logEvent(eventBuilder.build())
    }

    /**
     * Any unmatched string maps to DEBUG, including other casings such as "INFO".
     */
    private fun parseLogLevel(logLevel: String): LogLevel = when (logLevel) {
        "info" -> LogLevel.INFO
        "warn" -> LogLevel.WARN
        "error" -> LogLevel.ERROR
        "trace" -> LogLevel.TRACE
        "critical" -> LogLevel.CRITICAL
        else -> LogLevel.DEBUG
    }

    companion object
}
