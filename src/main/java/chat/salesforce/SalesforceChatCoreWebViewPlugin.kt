package chat.salesforce

import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.coremodules.webview.WebViewController
import plugin.PluginHandler

/**
 * [WebViewPlugin] implementation for Salesforce native chat interception.
 * By default the openChatActionLink URL is on the block list, so the WebView
 * never loads it.
 *
 * @property openChatActionLink The URL to intercept
 * @property id Unique identifier for this plugin
 */
data class SalesforceChatCoreWebViewPlugin(
    val openChatActionLink: String,
    override val id: String = "cylanix/salesforce-chat",
    override val cookies: Map<String, String>? = emptyMap(),
    override val scripts: List<String>? = null,
    override val listeners: List<String>? = listOf(openChatActionLink),
    override val responseHandler: ((WebViewController, String) -> Unit)? = null,
    override val messageHandler: ((WebViewController, String) -> Unit)? = null,
    override val allowedOrigins: Set<String>? = null,
    override val allowedMethods: Set<Capability>? = setOf(Capability("salesforce-native-flow", 2, setOf("get"))),
    override val retryPolicy: PluginHandler? = null,
) : WebViewPlugin
