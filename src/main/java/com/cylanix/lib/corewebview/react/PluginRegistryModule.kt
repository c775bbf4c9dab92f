/*
 * Exposes the plugin registry to JavaScript. addPlugin parses a config map into a plugin and
 * registers it with the shared PluginRegistry. On success it caches the plugin by uuid, so that a
 * later resolveOnMessage call can pass a result to that plugin's event sink. The listener methods
 * only forward counts to eventEmitter.
 */
package com.cylanix.lib.corewebview.react

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.coremodules.webview.react.NativePluginRegistryModuleSpec
import kotlinx.coroutines.CoroutineScope

internal class PluginRegistryModule(
    reactContext: ReactApplicationContext,
    private val eventEmitter: ViewEventEmitter,
    private val coroutineScope: CoroutineScope,
) : NativePluginRegistryModuleSpec(reactContext) {
    @ReactMethod
    override fun addListener(eventName: String) {
        eventEmitter.addListener()
    }

    @ReactMethod
    override fun addPlugin(uuid: String, data: ReadableMap, promise: Promise) {
        try {
            // Unchecked cast of the bridge map; parsing errors from here onward are caught by the
            // outer catch.
            val config = data.toHashMap() as Map<String, Any>

            // Parse the config into a plugin configuration
            val plugin = config.parsePluginConfig(
                pluginUUID = uuid,
                eventEmitter = eventEmitter,
                viewUUIDCache = CoreWebViewModule.getViewUUIDCache(),
                uuidGenerator = UuidGenerator(),
            )

            // Registry failures are caught apart from parsing errors, so their rejection can name
            // the parsed plugin's id.
            val result = runCatching {
                val registry = PluginRegistry.instance
                registry.registerPlugin(plugin)
            }

            result.onSuccess {
                // Caching only on success means that a plugin whose registration failed never
                // receives resolveOnMessage results.
                pluginUUIDCache[uuid] = plugin
                promise.resolve(null)
            }

            result.onFailure { error ->
                Log.w("ReactNative", "PluginRegistry: error adding plugin ${plugin.id}: ${error.message}")
                promise.reject("PluginRegistryError", "Error adding plugin: ${error.message}", error)
            }
        } catch (e: Exception) {
            promise.reject("PluginRegistryError", "Failed to add plugin: ${e.message}", e)
        }
    }

    @ReactMethod
    override fun removeListeners(count: Double) {
        // JavaScript sends the count as a Double; toInt cuts off any fraction, so 2.0 becomes 2.
        eventEmitter.removeListeners(count.toInt())
    }

    @ReactMethod
    override fun resolveOnMessage(promiseUUID: String, pluginUUID: String, success: Boolean, data: String) {
        // A uuid that was never added successfully makes this call do nothing.
        pluginUUIDCache[pluginUUID]?.eventSink?.invoke(promiseUUID, success, data)
    }

    companion object {
        /**
         * Lives in the companion, so every module instance shares it; this class adds entries and
         * removes none.
         */
        private val pluginUUIDCache = mutableMapOf<String, ReactPlugin>()
    }
}
