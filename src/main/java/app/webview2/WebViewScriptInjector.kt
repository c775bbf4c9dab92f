package app.webview2

import android.webkit.WebView
import app.web.ConfigStore as ConfigStore2
import com.cylanix.coremodules.webview.plugins.MessagePlugin

/**
 * This class is responsible for injecting JavaScript into the WebView, including:
 * - Any plugin-specific JavaScript injections
 * - Disabling text selection
 */
internal class WebViewScriptInjector(
    private val configStore: ConfigStore2,
    private val pluginRegistry: MessagePlugin
) : InjectedJavascriptUseCase {

    /**
     * Injects JavaScript for all registered plugins and any custom JavaScript
     * from the app's configuration.
     *
     * @param view The WebView to inject JavaScript into, or null if not available
     */
    override fun injectPluginScripts(view: WebView?) {
        if (view != null) {
            // Plugin entries are evaluated first, then the configured script, in that order. A
            // missing config or script adds nothing.
            buildList {
                pluginRegistry.requiredPlugins.forEach { add(it.namespace) }
                configStore.getConfig()?.injectedJavascript?.let { add(it) }
            }.filterNotNull().forEach {
                view.evaluateJavascript(it, null)
            }
        }
    }

    /**
     * Disables text selection in the WebView when the configuration's ready flag is false.
     * Nothing is injected when there is no configuration or reading it fails.
     *
     * @param view The WebView to disable text selection in, or null if not available
     */
    override fun disableTextSelection(view: WebView?) {
        if (view != null) {
            // Any failure reading the config counts as unknown. Like a missing config, that leaves
            // text selection enabled, because only an explicit false injects the CSS.
            val ready = try { configStore.getConfig()?.ready } catch (e: Throwable) { null }
            val css = if (ready == false) {
                "* { -webkit-user-select: none !important; user-select: none !important; }"
            } else {
                null
            }
            if (!css.isNullOrEmpty()) {
                // The CSS sits inside a single-quoted JavaScript string, so it must not contain an
                // unescaped single quote or line break. The documentElement fallback lets the
                // script run before head exists.
                val js = "(function() { var style = document.createElement('style'); style.innerHTML = '$css'; (document.head || document.documentElement).appendChild(style); })();"
                // Apply to the current page immediately
                view.evaluateJavascript(js, null)
            }
        }
    }
}
