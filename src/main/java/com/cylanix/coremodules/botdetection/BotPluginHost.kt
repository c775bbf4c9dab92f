package com.cylanix.coremodules.botdetection

import com.cylanix.coremodules.webview.plugins.WebViewPlugin

/**
 * A web-view plugin that takes the bot-detection session key; its other members keep the
 * WebViewPlugin defaults.
 */
interface BotPluginHost : WebViewPlugin {
    fun setPluginKey(vid: String)
}
