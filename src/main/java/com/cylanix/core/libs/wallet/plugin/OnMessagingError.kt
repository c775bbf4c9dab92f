package com.cylanix.core.libs.wallet.plugin

/**
 * Sealed class representing errors that can occur during message handling
 * in the Wallet Core WebView Plugin.
 *
 * Each error type provides a descriptive message that can be used for logging
 * or debugging purposes.
 *
 * @param message The descriptive error message.
 */
@Suppress("SpellCheckingInspection")
sealed class OnMessagingError(
    message: String
): Exception(message) {

    /**
     * Error raised when the payload sent for a method is missing or invalid.
     *
     * @param method The raw name of the requested method.
     * @param payload The payload that couldn't be decoded, or null if none was provided.
     */
    class DecodeFailed(
        method: String,
        payload: String?
    ) : OnMessagingError(
        message = "WalletUM $method invalid payload: ${payload ?: "missing payload"}"
    )

    /**
     * The message depends on the source. The `when` covers every PluginSource without an else
     * branch, so adding a source will not compile until it has its own message here.
     */
    class MethodNotFound(source: PluginSource, method: String) : OnMessagingError(
        message = when (source) {
            PluginSource.CoreWebView -> "WalletUM method not found: $method"
            PluginSource.CoreIoC -> "WalletUM method requested using CoreIoC plugin not found: $method"
        }
    )
}
