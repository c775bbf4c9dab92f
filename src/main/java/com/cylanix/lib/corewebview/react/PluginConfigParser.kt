/*
 * Turns a plugin's JavaScript config map into a PluginRecord, and builds the events the plugin
 * sends back to JavaScript. parsePluginConfig reads ids, cookies, lists and capabilities, then
 * wires closures that call the private emit functions with the plugin UUID and emitter. Each emit
 * function finds the sending view's UUID by scanning the weak-reference cache merged with
 * CoreWebView.instances. Message promises are kept in a per-plugin map, filled by emitMessage and
 * drained by resolvePromise.
 */
package com.cylanix.lib.corewebview.react

import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.Capability
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import plugin.PluginLogger

// Runs the block only when all three values are present, otherwise returns null.
private fun <A : Any, B : Any, C : Any, R> invokeIfAllNonNull(
    a: A?,
    b: B?,
    c: C?,
    block: (A, B, C) -> R
): R? {
    for (value in arrayOf<Any?>(a, b, c)) {
        if (value == null) return null
    }
    // The loop has already returned on any null, so these !! operators cannot throw.
    return block(a!!, b!!, c!!)
}

/**
 * plus builds a new map in which keys from CoreWebView.instances override cache entries with the
 * same key.
 */
private fun Map<String, Any>.viewUuids(): Map<String, Any> = this.plus(CoreWebView.instances)

/**
 * Returns null when "capabilities" is missing or is not a list, but returns an empty set for an
 * empty list. Non-map entries and entries that fail parsePlugin are dropped.
 */
fun Map<String, Any>.parseCapabilities(): Set<Capability>? {
    val capabilities =
        (this["capabilities"] as? List<*>)?.filterIsInstance<Map<String, Any>>()

    if (capabilities != null) {
        return capabilities.mapNotNull { parsePlugin(it) }
            .toSet()
    }

    return null
}

private fun parsePlugin(map: Map<String, Any>): Capability? {
    // A JavaScript number arrives as a Double. An entry without a Double version, a topic or a
    // methods list yields null.
    val version = map["version"] as? Double
    val pluginId = map.getString("topic")

    @Suppress("UNCHECKED_CAST")
    val methods = map["methods"] as? ArrayList<String>
    return invokeIfAllNonNull(version, pluginId, methods, ::createPlugin)
}

private fun createPlugin(
    version: Double,
    pluginId: String,
    methods: ArrayList<String>
): Capability {
    // toInt truncates the version, so 2.9 becomes 2.
    return Capability(
        pluginId,
        version.toInt(),
        methods.toSet()
    )
}

/**
 * The list elements are not type-checked; a list that contains non-strings still passes the cast.
 */
private fun parseSubscribedTopics(map: Map<String, Any>): Set<String>? {
    @Suppress("UNCHECKED_CAST")
    return (map["subscribedTopics"] as? List<String>)?.toSet()
}

fun Map<String, Any>.parsePluginConfig(
    pluginUUID: String,
    eventEmitter: ViewEventEmitter,
    viewUUIDCache: Map<String, WeakReference<WebViewController>>,
    uuidGenerator: IdGenerator
): ReactPlugin {
    // This map is created once per plugin and captured by both the delegate and resolvePromise
    // closures, so replies settle only promises created by this plugin.
    val promiseSharedFlows = mutableMapOf<String, CompletableDeferred<String>>()

    val id = getString("id") ?: ""
    val subscribedTopics = parseSubscribedTopics(this)
    val capabilities = parseCapabilities()
    @Suppress("UNCHECKED_CAST")
    val rawCookies = this["cookies"] as? Map<String, Any?>
    @Suppress("UNCHECKED_CAST")
    val cookies = rawCookies?.filterValues { it is String } as Map<String, String>?

    val urlBlockList = (this["urlBlockList"] as? List<*>)?.filterIsInstance<String>()
    // Each handler closure captures the plugin UUID, emitter and cache, so every event names the
    // plugin that raised it.
    return PluginRecord(
        id = id,
        cookies = cookies,
        url = getString("injectedJavascript"),
        delegate = { webView, topic, method, payload, promise ->
            emitMessage(
                viewUUIDCache,
                pluginUUID,
                eventEmitter,
                uuidGenerator,
                promiseSharedFlows,
                webView,
                topic,
                method,
                payload,
                promise
            )
        },
        resolvePromise = { uuid, success, payload ->
            resolvePromise(promiseSharedFlows, uuid, success, payload)
        },
        topics = urlBlockList,
        responseHandler = { webView, url ->
            emitUrlBlocked(viewUUIDCache, pluginUUID, eventEmitter, webView, url)
        },
        messageHandler = { webView, url ->
            emitUrlLoaded(viewUUIDCache, pluginUUID, eventEmitter, webView, url)
        },
        allowedOrigins = subscribedTopics,
        blockedMethods = capabilities,
    ).also { plugin ->
        runCatching {
            // runCatching swallows any exception in this block, so a failure here silently leaves
            // the later assignments unset.
            plugin.routes = parseCookies() ?: emptyList()
            plugin.logger = PluginLogger { webView, eventType, url ->
                emitPageLoadEvent(viewUUIDCache, pluginUUID, eventEmitter, webView, url, eventType)
            }

            val allowList =
                (this["urlAllowList"] as? List<*>)
                    ?.filterIsInstance<String>()

            // A missing or non-list "urlAllowList" passes null to setMethods.
            plugin.setMethods(allowList)
        }
    }
}

private fun emitUrlLoaded(
    viewUUIDCache: Map<String, WeakReference<WebViewController>>,
    pluginUUID: String,
    eventEmitter: ViewEventEmitter,
    webView: WebViewController,
    url: String
) {
    // This is a linear scan for the first entry whose weak referent equals webView. No viewUUID is
    // added if nothing matches, if the view was collected, or if a value is not a WeakReference.
    val viewUUID = viewUUIDCache.viewUuids().entries
        .firstOrNull { (it.value as? WeakReference<*>)?.get() == webView }?.key

    val eventData = mutableMapOf<String, Any>(
        "pluginUUID" to pluginUUID,
        "url" to url
    ).apply {
        if (viewUUID != null) {
            this["viewUUID"] = viewUUID
        }
    }

    // This event goes through emitEvent without a view id, so the pluginUUID and optional viewUUID
    // fields are what identify its source.
    eventEmitter.emitEvent("onUrlLoaded", eventData)
}

private fun emitMessage(
    viewUUIDCache: Map<String, WeakReference<WebViewController>>,
    pluginUUID: String,
    eventEmitter: ViewEventEmitter,
    uuidGenerator: IdGenerator,
    promiseSharedFlows: MutableMap<String, CompletableDeferred<String>>,
    webView: WebViewController,
    topic: String,
    method: String,
    payload: String?,
    promise: CompletableDeferred<String>?
) {
    // The view lookup works the same way as in emitUrlLoaded, so a view missing from both maps
    // produces a message with no viewUUID.
    val viewUUID = viewUUIDCache.viewUuids().entries
        .firstOrNull { (it.value as? WeakReference<*>)?.get() == webView }?.key

    val eventData = mutableMapOf<String, Any>(
        "pluginUUID" to pluginUUID,
        "topic" to topic,
        "method" to method
    ).apply {
        if (viewUUID != null) {
            this["viewUUID"] = viewUUID
        }
        if (payload != null) {
            this["payload"] = payload
        }
        if (promise != null) {
            // The key is "promiseUUID", not "uuid" as in MessagePromiseHolder, so JavaScript must
            // reply using this field.
            val promiseUUID = uuidGenerator.generate()
            this["promiseUUID"] = promiseUUID
            promiseSharedFlows[promiseUUID] = promise
        }
    }

    eventEmitter.emitEvent("onMessage", eventData)
}

private fun resolvePromise(
    promiseSharedFlows: MutableMap<String, CompletableDeferred<String>>,
    promiseUUID: String,
    success: Boolean,
    data: String
) {
    // Removal makes each promise settle at most once, and an unknown UUID is ignored.
    val promise = promiseSharedFlows.remove(promiseUUID)
    promise?.let {
        if (success) {
            it.complete(data)
        } else {
            // A failed reply cancels the promise, with data used as the exception message.
            val error = CancellationException(data)
            it.cancel(error)
        }
    }
}

private fun emitPageLoadEvent(
    viewUUIDCache: Map<String, WeakReference<WebViewController>>,
    pluginUUID: String,
    eventEmitter: ViewEventEmitter,
    webView: WebViewController,
    url: String,
    eventType: String
) {
    val viewUUID = viewUUIDCache.viewUuids().entries
        .firstOrNull { (it.value as? WeakReference<*>)?.get() == webView }?.key

    // The eventType from the logger is sent under the key "eventName".
    val eventData = mutableMapOf<String, Any>(
        "pluginUUID" to pluginUUID,
        "eventName" to eventType,
        "url" to url
    ).apply {
        if (viewUUID != null) this["viewUUID"] = viewUUID
    }

    eventEmitter.emitEvent("onPageLoadEvent", eventData)
}

private fun emitUrlBlocked(
    viewUUIDCache: Map<String, WeakReference<WebViewController>>,
    pluginUUID: String,
    eventEmitter: ViewEventEmitter,
    webView: WebViewController,
    url: String
) {
    // Blocked-URL events use the same lookup, so the viewUUID may be absent and only pluginUUID
    // and url are sure to be present.
    val viewUUID = viewUUIDCache.viewUuids().entries
        .firstOrNull { (it.value as? WeakReference<*>)?.get() == webView }?.key

    val eventData = mutableMapOf<String, Any>(
        "pluginUUID" to pluginUUID,
        "url" to url
    ).apply {
        if (viewUUID != null) this["viewUUID"] = viewUUID
    }

    eventEmitter.emitEvent("onUrlBlocked", eventData)
}
