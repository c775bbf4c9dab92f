/*
 * Fans web view notifications out to each plugin in the registry's requiredPlugins list, in list
 * order, passing the WebViewController and the URL to each plugin's optional lambda.
 */
package com.cylanix.coremodules.webview.plugins

import com.cylanix.coremodules.webview.WebViewController

internal class PluginDispatcher(
    private val pluginRegistry: MessagePlugin,
    private val coreWebView: WebViewController,
) : PluginMessenger {
    override fun dispatchUrlLoaded(url: String) {
        // Plugins whose messageHandler is null are skipped.
        pluginRegistry.requiredPlugins.mapNotNull { it.messageHandler }.forEach { lambda -> lambda(coreWebView, url) }
    }

    override fun dispatchEvent(
        eventName: String,
        url: String,
    ) {
        // Only reading the logger is guarded: a plugin whose logger getter throws is skipped,
        // while exceptions thrown by the lambdas themselves propagate.
        pluginRegistry.requiredPlugins.mapNotNull { runCatching { it.logger }.getOrNull() }.forEach { lambda -> lambda(coreWebView, eventName, url) }
    }
}
