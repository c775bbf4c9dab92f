package app.product

import com.cylanix.coremodules.webview.plugins.Capability

/**
 * Extension function for Capability that matches a topic and a supported method.
 */
fun Capability.matchesTopicAndMethod(
    topic: String,
    method: String,
): Boolean = this.topic == topic && this.methods.contains(method)
