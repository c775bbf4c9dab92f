/*
 * Identifies which plugin a wallet request arrived through and supplies the log text for each
 * entry point.
 */
package com.cylanix.core.libs.wallet.plugin

enum class PluginSource(
    private val requestedPrefix: String,
    private val requestedSuffix: String,
    val returningMessage: String
) {
    CoreWebView(
        requestedPrefix = "",
        requestedSuffix = "requested from CoreWebView plugin",
        returningMessage = "Returning to CoreWebView plugin"
    ),
    CoreIoC(
        requestedPrefix = "WalletUM ",
        requestedSuffix = "requested using CoreIoC plugin",
        returningMessage = "Returning to CoreIoC plugin"
    );

    /**
     * For CoreIoC and logger name Sign this yields "WalletUM Sign requested using CoreIoC plugin";
     * CoreWebView's prefix is empty.
     */
    fun requestedLogMessage(loggerName: String) = "$requestedPrefix$loggerName $requestedSuffix"
}
