/*
 * Builds typed log records, each fixing a level, a message and an optional data map for one event:
 * config fetching, contact details, terms status or a caught exception. Each subclass computes its
 * data once, from its constructor arguments. Config fetch entries reduce the endpoint to its path
 * through UrlPathUtils, while the contact and terms entries log the endpoint unchanged.
 */
package com.cylanix.libs.prirovo.observability

import com.cylanix.libs.loggerum.contract.LogLevel
import kotlin.collections.firstOrNull
import kotlin.text.contains

internal sealed class LogEntry(
    val level: LogLevel,
    val message: String,
    open val data: Map<String, Any?>? = null
) {

    /**
     * isVipUser is checked on the full endpoint string, not on the extracted path, so "vip"
     * anywhere in the URL sets it.
     */
    class ConfigFetchStarted(endpoint: String) : LogEntry(
        level = LogLevel.DEBUG,
        message = "Config fetching",
        data = mapOf(
            "endpoint" to UrlPathUtils.extractPath(endpoint),
            "isVipUser" to endpoint.contains("vip")
        )
    )

    class ConfigFetchSucceeded(endpoint: String, statusCode: Int) : LogEntry(
        level = LogLevel.INFO,
        message = "Config fetching succeeded",
        data = mapOf(
            "endpoint" to UrlPathUtils.extractPath(endpoint),
            "code" to statusCode,
            "isVipUser" to endpoint.contains("vip")
        )
    )

    class ConfigFetchFailed(endpoint: String, statusCode: Int) : LogEntry(
        level = LogLevel.WARN,
        message = "Config fetching failed",
        data = mapOf(
            "endpoint" to UrlPathUtils.extractPath(endpoint),
            "code" to statusCode,
            "isVipUser" to endpoint.contains("vip")
        )
    )

    class ContactDetailsFailed(
        endpoint: String, statusCode: Int
    ) : LogEntry(
        level = LogLevel.DEBUG,
        message = "Contact details request failed",
        data = mapOf("endpoint" to endpoint, "code" to statusCode)
    )

    class TermsStatusFailed(
        endpoint: String, statusCode: Int
    ) : LogEntry(
        level = LogLevel.ERROR,
        message = "[PriroVo] Terms status request failed",
        data = mapOf("endpoint" to endpoint, "code" to statusCode)
    )


    /**
     * No data is passed to the base constructor here; the override below supplies it instead.
     */
    class CaughtExceptionEntry(error: Throwable) : LogEntry(
        level = LogLevel.ERROR,
        message = "Caught Exception found."
    ) {
        // errorMessage falls back to toString() when the message is null, and affectedLine is null
        // when the stack trace is empty.
        override val data: Map<String, Any?> = mapOf(
            "errorMessage" to (error.message ?: error.toString()),
            "affectedLine" to error.stackTrace.firstOrNull()?.toString()
        )
    }
}
