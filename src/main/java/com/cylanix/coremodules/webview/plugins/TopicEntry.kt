/*
 * Holds a topic's single responding plugin and the plugins subscribed to it.
 */
package com.cylanix.coremodules.webview.plugins

import java.util.Collections

class TopicEntry(
    var plugin: WebViewPlugin? = null,
    val subscribers: MutableList<WebViewPlugin> = Collections.synchronizedList(mutableListOf())
)
