/*
 * Defines a closed set of WebView log events, each fixing its own severity, message text and
 * attribute map for a logger. Each subclass keeps its inputs private and builds its attributes
 * eagerly at construction. Optional values are added only when non-null, so absent data drops the
 * key instead of logging null. Bridge and plugin events group topic and method under a nested
 * "capability" map, URLs go through putUrl, and enum fields are logged by their string value.
 */
package com.cylanix.coremodules.webview.observability

import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.libs.loggerum.contract.LogLevel

/**
 * Because the class is sealed, every event type is declared inside it, so a when over events can
 * cover all cases without an else branch.
 */
sealed class CoreWebViewLogEvent {
    abstract val level: LogLevel
    abstract val message: String
    /**
     * Values are typed Any? because they may be strings, numbers or nested maps.
     */
    abstract val attributes: Map<String, Any?>

    data class WebViewProviderUnavailable(
        private val operation: Operation,
        private val errorMessage: String?,
    ) : CoreWebViewLogEvent() {

        override val level = LogLevel.ERROR
        override val message = "WebView provider unavailable"
        override val attributes: Map<String, Any?> = buildMap {
            put("operation", operation.value)
            // A null errorMessage leaves the key out entirely; for example, Flush with no message
            // yields only {operation=flush}.
            errorMessage?.let { put("errorMessage", it) }
        }

        // The value string, not the constant name, appears in attributes, so renaming a constant
        // leaves logged output unchanged but editing a value changes it.
        enum class Operation(val value: String) {
            SetCookie("setCookie"),
            GetCookies("getCookies"),
            Flush("flush"),
            DefaultUserAgent("defaultUserAgent"),
        }
    }

    data class NavigationFailed(
        private val errorCode: Int,
        private val errorMessage: String,
        private val sanitisedUrl: WebViewUrl?,
    ) : CoreWebViewLogEvent() {

        override val level = LogLevel.ERROR
        override val message = "Navigation failed"
        override val attributes: Map<String, Any?> = buildMap {
            put("errorCode", errorCode)
            put("errorMessage", errorMessage)
            putUrl(sanitisedUrl)
        }
    }

    data class BridgeScriptMissing(
        private val scriptName: String,
        private val errorMessage: String?,
    ) : CoreWebViewLogEvent() {

        override val level = LogLevel.ERROR
        override val message = "Bridge script missing"
        override val attributes: Map<String, Any?> = buildMap {
            put("scriptName", scriptName)
            errorMessage?.let { put("errorMessage", it) }
        }
    }

    data class BridgeOnMessageRejected(
        private val topic: String,
        private val method: String,
        private val errorMessage: String?,
        private val payloadSizeBytes: Int?,
        private val sanitisedUrl: WebViewUrl?,
    ) : CoreWebViewLogEvent() {

        override val level = LogLevel.ERROR
        override val message = "Bridge onMessage rejected"
        override val attributes: Map<String, Any?> = buildMap {
            // Nesting topic and method under one capability key gives this event the same
            // attribute shape as PluginHasNoResponder and OpenExternalBrowserRejected.
            put(
                "capability",
                mapOf(
                    "topic" to topic,
                    "method" to method,
                ),
            )
            errorMessage?.let { put("errorMessage", it) }
            // A size of zero is still logged; only null omits the key.
            payloadSizeBytes?.let { put("payloadSizeBytes", it) }
            putUrl(sanitisedUrl)
        }
    }

    data class PluginHasNoResponder(
        private val topic: String,
        private val method: String,
        private val sanitisedUrl: WebViewUrl?,
    ) : CoreWebViewLogEvent() {

        override val level = LogLevel.WARN
        override val message = "Plugin has no responder for topic"
        override val attributes: Map<String, Any?> = buildMap {
            put(
                "capability",
                mapOf(
                    "topic" to topic,
                    "method" to method,
                ),
            )
            putUrl(sanitisedUrl)
        }
    }

    data class AuthProviderMissing(
        private val authMode: CoreWebViewAuthState,
    ) : CoreWebViewLogEvent() {

        override val level = LogLevel.WARN
        override val message = "Auth provider missing"
        /**
         * Only the simple class name of the auth state is logged, never its contents. simpleName
         * is null for anonymous classes, which then fall back to "unknown".
         */
        override val attributes: Map<String, Any?> = mapOf(
            "authMode" to (authMode::class.simpleName ?: "unknown"),
        )
    }

    data class OpenExternalBrowserRejected(
        private val errorType: ErrorType,
        private val sanitisedUrl: WebViewUrl?,
        private val topic: String,
        private val method: String,
        private val version: Int,
    ) : CoreWebViewLogEvent() {

        override val level = LogLevel.ERROR
        override val message = "OpenExternalBrowser plugin rejected URL"
        override val attributes: Map<String, Any?> = buildMap {
            put("errorType", errorType.value)
            putUrl(sanitisedUrl)
            // This is the only capability map that also carries version.
            put(
                "capability",
                mapOf(
                    "topic" to topic,
                    "method" to method,
                    "version" to version,
                ),
            )
        }

        enum class ErrorType(val value: String) {
            MissingUrl("urlIsMissing"),
            IncorrectMethod("incorrectMethod"),
            JsonParserFailed("jsonParserFailed"),
            /**
             * Unlike the other values, this one starts with a capital letter, so anything matching
             * on it must use the exact string.
             */
            ICoreConfigMissing("ICoreConfigMissing"),
            AppContextMissing("appContextMissing"),
            FailedToOpenExternalBrowser("failedToOpenExternalBrowser"),
        }
    }

    /** CoreConfig installation-ID plugin failed to resolve an installation ID. */
    data class CoreConfigInstallationIdFailed(
        private val errorType: ErrorType,
        private val errorMessage: String,
        private val sanitisedUrl: WebViewUrl?,
    ) : CoreWebViewLogEvent() {
        /**
         * This is logged at WARN, unlike the ERROR level used by the OpenExternalBrowser
         * rejection.
         */
        override val level = LogLevel.WARN
        override val message = "CoreConfig plugin installation ID resolution failed"
        override val attributes: Map<String, Any?> = buildMap {
            // The value string is put here rather than the enum itself.
            put("errorType", errorType.value)
            put("errorMessage", errorMessage)
            putUrl(sanitisedUrl)
        }

        /**
         * This enum shares its simple name with OpenExternalBrowserRejected.ErrorType. Each nested
         * scope keeps them separate, so references must be qualified by the outer event class.
         */
        enum class ErrorType(val value: String) {
            NoInstallationId("noInstallationId"),
            NoCoreConfig("noCoreConfig"),
        }
    }
}
