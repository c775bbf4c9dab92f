/*
 * Defines the fixed set of events sent to the observability listener, each carrying a log level, a
 * fixed message and optional key-value extras. Events that carry an endpoint pass it through
 * sanitizeEndpoint before storing it.
 */
package com.cylanix.libs.featuretoggles.observability

import com.cylanix.libs.loggerum.contract.LogLevel
import okhttp3.HttpUrl.Companion.toHttpUrl

sealed class ObservabilityEvent(
    val level: LogLevel,
    val message: String,
    extras: Map<String, Any?>? = null,
) {
    /**
     * Open so ErrorEvent can replace it with extras built from its throwable; the other subclasses
     * pass theirs through the constructor.
     */
    open val extras: Map<String, Any?>? = extras

    class ErrorEvent(
        error: Throwable,
    ) : ObservabilityEvent(
        level = LogLevel.ERROR,
        message = "Caught exception",
    ) {
        /**
         * Falls back to toString when the throwable has no message; affectedLine is null for an
         * empty stack trace.
         */
        override val extras: Map<String, Any?>? = mapOf(
            "errorMessage" to (error.message ?: error.toString()),
            "affectedLine" to error.stackTrace.firstOrNull()?.toString(),
        )
    }

    /**
     * Only the path of an http or https endpoint is stored, so its scheme, host and query never
     * reach the log.
     */
    class ConfigLoadFailedEvent(
        endpoint: String,
        code: Int,
    ) : ObservabilityEvent(
        level = LogLevel.ERROR,
        message = "Remote config load failed",
        extras = mapOf(
            "endpoint" to sanitizeEndpoint(endpoint),
            "code" to code,
        ),
    )

    class ConfigParseFailedEvent(
        endpoint: String,
    ) : ObservabilityEvent(
        level = LogLevel.ERROR,
        message = "Remote config parse failed",
        extras = mapOf(
            "endpoint" to sanitizeEndpoint(endpoint),
        ),
    )

    class ConfigInUseEvent(
        json: String,
        source: String,
    ) : ObservabilityEvent(
        level = LogLevel.INFO,
        message = "Config in use",
        extras = mapOf(
            "json" to json,
            "source" to source,
        ),
    )

    private companion object {
        // Keeps only the encoded path of a URL; returns the input unchanged if it is not a valid URL.
        fun sanitizeEndpoint(endpoint: String): String = runCatching {
            endpoint.toHttpUrl().encodedPath
        }.getOrNull() ?: endpoint
    }
}
