/*
 * Builds the plugins and helper objects that the web view layer uses, one new object per call
 * except where a shared instance is returned. Some methods take what others return, so the caller
 * must first create the JSON codec and the external-browser resolver, then hand them to the plugin
 * methods. Both the config plugin and the external-browser plugin also receive the global
 * ServiceLocator instance.
 */
package app.webview.di

import com.cylanix.coremodules.webview.JsonCodec
import com.cylanix.coremodules.webview.JsonMapConverter
import com.cylanix.coremodules.webview.plugins.CoreConfigPlugin
import com.cylanix.coremodules.webview.plugins.InternalNavigationPlugin
import com.cylanix.coremodules.webview.plugins.MessagePlugin
import com.cylanix.coremodules.webview.plugins.OpenExternalBrowserPlugin
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.coremodules.webview.utils.ActivityHost
import com.cylanix.coremodules.webview.utils.CoreWebViewActivityProvider
import download.CustomTabLinkOpener
import download.IntentResolver
import app.ioc.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class WebViewModule {

    fun createCoreConfigPlugin(jsonCreator: JsonCodec, coroutineScope: CoroutineScope): WebViewPlugin =
        CoreConfigPlugin(
            ServiceLocator.getInstance(),
            jsonCreator,
            coroutineScope
        )

    /**
     * The scope runs on Dispatchers.IO, and each call returns a new, independent scope; nothing
     * here cancels it, so its lifetime is whatever the receiver gives it.
     */
    fun createCoroutineScope(): CoroutineScope =
        CoroutineScope(Dispatchers.IO)

    /**
     * Returns the provider's shared instance rather than making a new one, so every caller gets
     * the same activity host.
     */
    fun createActivityProvider(): ActivityHost =
        CoreWebViewActivityProvider.getInstance

    /**
     * Since the plugins arrive as a Set, plugins that are equal to each other appear only once in
     * the registry.
     */
    fun createPluginRegistry(internalPlugins: Set<WebViewPlugin>): MessagePlugin =
        PluginRegistry(internalPlugins)

    fun createExternalBrowserUseCase(): IntentResolver =
        CustomTabLinkOpener()

    fun createDefaultPlugin(): WebViewPlugin {
        return InternalNavigationPlugin()
    }

    fun createJsonCreator(): JsonCodec = JsonMapConverter()

    fun createExternalBrowserPlugin(
        jsonCreator: JsonCodec,
        externalBrowserUseCase: IntentResolver
    ): WebViewPlugin {
        // The ServiceLocator and the resolver are passed by position around the named codec, so
        // their order must match the plugin constructor's parameter order.
        return OpenExternalBrowserPlugin(
            ServiceLocator.getInstance(),
            jsonCreator = jsonCreator,
            externalBrowserUseCase
        )
    }
}
