package com.cylanix.coremodules.webview.urlblocking

import android.content.Context
import app.links.UrlBlockingUseCase2
import app.web.ConfigStore
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.MessagePlugin
import com.cylanix.coremodules.webview.utils.UrlMatcher
import download.IntentResolver

/**
 * Blocks the urls that match the config's block list or a plugin's block patterns ([com.cylanix.coremodules.webview.plugins.WebViewPlugin.listeners]).
 * A url the config blocks goes to its onUrlBlocked callback, or, when the config has none, to the external browser;
 * a url a plugin blocks goes to that plugin's responseHandler.
 */
class UrlBlockingUseCase(
    private val configStore: ConfigStore,
    private val regexHelper: UrlMatcher,
    private val pluginRegistry: MessagePlugin,
    private val webView: WebViewController,
    private val context: Context,
    private val externalBrowserUseCase: IntentResolver,
) : UrlBlockingUseCase2 {

    override fun isBlocked(url: String): Boolean {
        val config = configStore.getConfig()
        val blockList = config?.urlBlockList.orEmpty()
        if (regexHelper.matches(url, blockList)) {
            val onUrlBlocked = config?.onUrlBlocked
            if (onUrlBlocked != null) onUrlBlocked(url) else externalBrowserUseCase.canHandleUrl(context, url)
            return true
        }
        val blockingPlugins = pluginRegistry.requiredPlugins.filter { plugin ->
            regexHelper.matches(url, runCatching { plugin.listeners }.getOrNull().orEmpty())
        }
        blockingPlugins.forEach { it.responseHandler?.invoke(webView, url) }
        return blockingPlugins.isNotEmpty()
    }
}
