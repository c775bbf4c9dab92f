package app.web

import kotlinx.coroutines.CompletableDeferred

/**
 * A web view consumer's handler of the page's messages for its own capabilities: (topic, method, payload, the
 * promise the page waits on, or null when another handler answers).
 */
typealias MessageHandler = (topic: String, method: String, payload: String?, promise: CompletableDeferred<String>?) -> Unit
