package plugin

import com.cylanix.coremodules.webview.WebViewController

/** Told of the web view's navigation events (page started, finished ...) with the page's url. */
fun interface PluginLogger {
    operator fun invoke(webView: WebViewController, eventName: String, url: String)
}
