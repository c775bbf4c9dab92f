package chat.salesforce

import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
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
    override val injectedJavascript: String? = null,
    override val urlBlockList: List<String>? = listOf(openChatActionLink),
    override val onUrlBlocked: ((String, String) -> Unit)? = null,
    override val onUrlLoaded: ((String, String) -> Unit)? = null,
    override val subscribedTopics: Set<String>? = null,
    override val capabilities: Set<Capability>? = setOf(Capability("salesforce-native-flow", 2, setOf("get"))),
    override val onMessage: PluginHandler? = null,
) : WebViewPlugin
