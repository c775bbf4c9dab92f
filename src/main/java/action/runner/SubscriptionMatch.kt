package action.runner

import com.cylanix.coremodules.webview.plugins.Capability

/**
 * Whether this granted [Capability] set contains [method] (case-insensitive) on [topic] at
 * [version].
 *
 * Scoped to the topic+version, so methods granted for a different topic or version never match.
 */
fun Set<Capability>.hasMatchingMethod(topic: String, method: String, version: Int): Boolean {
    // Case is ignored on both sides, so a requested "Get" matches a granted "get" method.
    val needle = method.lowercase()
    return any { it.topic == topic && it.version == version &&
            it.methods.any { m -> m.equals(needle, ignoreCase = true) } }
}
