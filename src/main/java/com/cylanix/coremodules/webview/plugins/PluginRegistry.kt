/*
 * Routes messages from web pages to plugins by topic. registerPlugin validates each plugin, then
 * records in topicEntries one responding plugin per topic from allowedMethods and any subscribers
 * from allowedOrigins. handleMessage gives the promise to the topic's responder, or logs and
 * cancels it when there is none, then calls every subscriber's handler with a null promise. The
 * companion lazily builds a dependency component and exposes its messagePlugin.
 */
package com.cylanix.coremodules.webview.plugins

import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability
import com.cylanix.coremodules.webview.observability.WebViewUrl
import app.webview.di.WebViewModule
import app.webview.di.WebViewServiceComponent
import app.webview.di.WebViewServices
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel
import java.util.Collections

class PluginRegistry(
    internalPlugins: Set<WebViewPlugin>
) : MessagePlugin {
    private val plugins = Collections.synchronizedList(mutableListOf<WebViewPlugin>())
    private val topicEntries = Collections.synchronizedMap(mutableMapOf<String, TopicEntry>())

    init {
        CoreWebViewObservability.initialize("4.2.6")
        // Registration runs inside the constructor, so a clash among internalPlugins throws from
        // the constructor itself.
        internalPlugins.forEach(::registerPlugin)
    }

    override fun getRequiredPlugins(): List<WebViewPlugin> = plugins.toList()

    override fun registerPlugin(plugin: WebViewPlugin) {
        synchronized(plugins) {
            // Plugin ids must be unique. All checks run before any map or list changes, so a
            // rejected plugin leaves the registry untouched.
            if (plugins.any { it.id == plugin.id }) {
                throw IllegalArgumentException(
                    "Attempted to add a plugin with an id which was already added."
                )
            }
        }

        val capabilityTopics = plugin.allowedMethods?.map { it.topic }.orEmpty()
        // Rejects a plugin that lists the same topic twice, where topics a and a give sizes 2 and
        // 1. It also rejects a plugin that claims a topic which already has a responder.
        if (capabilityTopics.size != capabilityTopics.toSet().size ||
            capabilityTopics.any { topicEntries[it]?.plugin != null }
        ) {
            throw IllegalArgumentException(
                "Attempted to add a plugin with a capability for" +
                        " a topic which was already covered."
            )
        }
        // An entry may already exist from an earlier subscriber, so it is reused to keep those
        // subscribers.
        plugin.allowedMethods?.forEach { capability ->
            topicEntries[capability.topic]?.let { entry ->
                entry.plugin = plugin
                topicEntries[capability.topic] = entry
            } ?: run {
                val entry = TopicEntry().apply { this.plugin = plugin }
                topicEntries[capability.topic] = entry
            }
        }

        // Subscribing to a topic that has no responder creates an entry whose plugin stays null.
        // Messages on that topic are still logged and their promise cancelled, and subscribers are
        // still called.
        plugin.allowedOrigins?.forEach { topic ->
            topicEntries[topic]?.subscribers?.add(plugin) ?: run {
                val entry = TopicEntry().apply {
                    subscribers.add(plugin)
                }
                topicEntries[topic] = entry
            }
        }

        // The plugin is added only after every check has passed.
        plugins.add(plugin)
    }

    override fun handleMessage(
        webView: WebViewController,
        topic: String,
        method: String,
        payload: String?,
        promise: CompletableDeferred<String>?
    ) {
        val entry = topicEntries[topic]
        if (entry?.plugin != null) {
            entry.plugin?.retryPolicy?.invoke(webView, topic, method, payload, promise)
        } else {
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.PluginHasNoResponder(topic, method, WebViewUrl.parse(webView.getSource()))
            )
            promise?.cancel(
                "Unable to resolve a plugin within the CoreWebViewPluginRegistry to" +
                        " handle this promise"
            )
        }

        // Subscribers are notified as well, but never receive the promise.
        entry?.subscribers
            ?.mapNotNull { it.retryPolicy }
            ?.forEach { handlerFunction ->
                handlerFunction(webView, topic, method, payload, null)
            }
    }

    companion object {
        /**
         * Built once, on first access, under a lock.
         */
        val serializer: WebViewServices by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebViewServiceComponent.builder()
                .webViewModule(WebViewModule())
                .build()
        }

        /**
         * Read when the companion initialises, so touching the companion also builds serializer.
         */
        internal val serializerFactory: PluginRegistrar = serializer.messagePlugin()

        /** The process-wide registry that the built-in plugins are registered in. */
        @JvmStatic
        val instance: MessagePlugin
            get() = serializer.messagePlugin()
    }
}
