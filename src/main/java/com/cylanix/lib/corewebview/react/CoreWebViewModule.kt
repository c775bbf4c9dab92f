/*
 * Exposes web views to React Native calls and finds each view by UUID in a shared static map of
 * weak references, which other code fills through getViewUUIDCache. Each method looks up the view
 * and answers through its Promise. Lookups reject when no live view matches, while getCookies
 * resolves an empty map and updateSource resolves either way. updateConfig wires the parsed
 * config's callbacks to the message holder and the event sender, and tags each event with the
 * view's numeric id.
 */
package com.cylanix.lib.corewebview.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.react.NativeCoreWebViewModuleSpec

class CoreWebViewModule(
    reactContext: ReactApplicationContext,
    private val argsWrapper: MapConverter,
    private val onMessagePromiseHolder: MessagePromiseHolder,
    private val callbacks: WebViewEventSender
) : NativeCoreWebViewModuleSpec(reactContext) {

    @ReactMethod
    override fun getConfig(uuid: String, promise: Promise) {
        // get() returns null once the view has been garbage collected, so a stale UUID rejects
        // just like an unknown one. A found view with no config resolves null.
        viewUUIDCache[uuid]?.get()?.let { webView ->
            val config = webView.config
            promise.resolve(config?.let { toReadableMap(it, argsWrapper) })
        } ?: promise.reject("CoreWebViewError", "No CoreWebView found for UUID: $uuid")
    }

    @ReactMethod
    override fun getCookies(viewUUID: String, promise: Promise) {
        // A missing or collected view gives an empty cookie map, so this call resolves rather than
        // rejects.
        viewUUIDCache[viewUUID]?.get()?.cookies.orEmpty().let { cookies ->
            promise.resolve(argsWrapper.toWritableMap(cookies))
        }
    }

    @ReactMethod
    fun getCookiesAsync(uuid: String, promise: Promise) {
        viewUUIDCache[uuid]?.get()?.cookies.orEmpty().let { cookies ->
            promise.resolve(argsWrapper.toWritableMap(cookies))
        }
    }

    @ReactMethod
    fun getSource(uuid: String, promise: Promise) {
        // Also rejects when the view exists but its source is null, with the same message.
        viewUUIDCache[uuid]?.get()?.source?.let {
            promise.resolve(it)
        } ?: promise.reject("CoreWebViewError", "No CoreWebView found for UUID: $uuid")
    }

    @ReactMethod
    override fun updateConfig(uuid: String, configMap: ReadableMap, promise: Promise) {
        try {
            viewUUIDCache[uuid]?.get()?.let { webView ->
                val rawConfig = configMap.toHashMap() as Map<String, Any>
                // Each callback calls getId when it fires, so events carry the view's id at that
                // time. A controller that is not a CoreWebView reports -1.
                val config = parseWebViewConfig(rawConfig).apply {
                    onMessage = { topic, method, target, params ->
                        onMessagePromiseHolder.sendMessage(getId(webView), topic, method, target, params)
                    }

                    onLoadError = { code, message ->
                        callbacks.sendLoadError(getId(webView), code, message)
                    }

                    onUserInteracted = {
                        callbacks.sendUserInteracted(getId(webView))
                    }

                    onUrlLoaded = { url ->
                        callbacks.sendUrlLoaded(getId(webView), url)
                    }

                    onUrlBlocked = { url ->
                        callbacks.sendUrlBlocked(getId(webView), url)
                    }

                    onPageLoadEvent = { eventName, url ->
                        callbacks.sendPageLoadEvent(getId(webView), eventName, url)
                    }
                }
                webView.config = config
                promise.resolve(null)
            } ?: promise.reject("CoreWebViewError", "No CoreWebView found for UUID: $uuid")
        } catch (e: Exception) {
            // Failures while parsing or applying the config reject the promise with the exception
            // attached.
            promise.reject("CoreWebViewError", "Failed to update config: ${e.message}", e)
        }
    }

    @ReactMethod
    override fun updateSource(uuid: String, source: String, promise: Promise) {
        try {
            viewUUIDCache[uuid]?.get()?.let { webView ->
                webView.source = source
            }
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject("CoreWebViewError", "Failed to update source: ${e.message}", e)
        }
    }

    @ReactMethod
    override fun executeJavascript(uuid: String, script: String) {
        // Has no promise, so an unknown or collected UUID is ignored without any signal to the
        // caller.
        viewUUIDCache[uuid]?.get()?.let { webView ->
            webView.load(script)
        }
    }


    private fun getId(webView: WebViewController): Int {
        return if (webView is CoreWebView) {
            webView.id
        } else {
            -1
        }
    }

    companion object {
        // Static map to store views by their unique UUID keys
        private val viewUUIDCache = mutableMapOf<String, java.lang.ref.WeakReference<WebViewController>>()

        // static function to get the view UUID cache
        fun getViewUUIDCache(): MutableMap<String, java.lang.ref.WeakReference<WebViewController>> {
            // Returns the live map, not a copy, so entries that callers add become visible to
            // every method here.
            return viewUUIDCache
        }
    }
}
