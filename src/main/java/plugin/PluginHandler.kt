package plugin

import com.cylanix.coremodules.webview.WebViewController
import kotlinx.coroutines.CompletableDeferred

/**
 * Handles a message that a web page sent to a web-view plugin. The promise, when there is one,
 * is completed with the answer for the page.
 */
fun interface PluginHandler {
    operator fun invoke(
        webView: WebViewController,
        topic: String,
        method: String,
        payload: String?,
        promise: CompletableDeferred<String>?,
    )
}
