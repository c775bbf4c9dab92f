/*
 * Serializes the capabilities the native side offers into one JSON string. The allowed methods of
 * each required plugin come first, then the capabilities of the current config.
 */
package capabilities

import app.web.ConfigStore
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.MessagePlugin
import org.json.JSONArray
import org.json.JSONObject

/**
 * The capabilities of the registered plugins followed by those of the web view's config (a consumer's onMessage), as
 * `{"capabilities":[{"topic":..,"version":..,"methods":[..]}]}`.
 */
class CapabilitiesUseCaseImpl(
    private val pluginRegistry: MessagePlugin,
    private val webViewConfigStore: ConfigStore,
) : CapabilitiesUseCase {

    override fun capabilities(): String {
        // A plugin with null allowedMethods or a missing config adds nothing, so with neither
        // present the result is {"capabilities":[]}.
        val all = pluginRegistry.requiredPlugins.flatMap { it.allowedMethods.orEmpty() } +
            webViewConfigStore.getConfig()?.capabilities.orEmpty()
        val list = JSONArray()
        all.forEach { list.put(it.toJson()) }
        return JSONObject().put("capabilities", list).toString()
    }

    private fun Capability.toJson() = JSONObject()
        .put("topic", topic)
        .put("version", version)
        .put("methods", JSONArray(methods.toList()))
}
