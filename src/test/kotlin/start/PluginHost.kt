package start

import android.app.Application
import app.web.CoreWebViewConfig
import com.cylanix.coremodules.webview.FileChooserFragment
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import kotlinx.coroutines.CompletableDeferred

/**
 * `plugin TOPIC METHOD PARAMS-JSON`: a web page's message sent through the web view's plugin registry, with the
 * promise the page would wait on. The host plays the page: a web view showing [PAGE_URL].
 */
object PluginHost {
    const val PAGE_URL = "https://localhost/example-page"

    fun send(app: Application, topic: String, method: String, paramsJson: String?): CallOutcome {
        val promise = CompletableDeferred<String>()
        PluginRegistry.instance.handleMessage(HostPage(), topic, method, paramsJson, promise)
        val done = pumpUntil { promise.isCompleted }
        if (!done) return CallOutcome(false, null, null, emptyList())
        val failure = promise.getCompletionExceptionOrNull()
        return CallOutcome(true, if (failure == null) promise.getCompleted() else null, failure?.message, emptyList())
    }

    /** The page's side of the web view: only its address and config. */
    class HostPage(private var source: String = PAGE_URL) : WebViewController {
        private var config = CoreWebViewConfig()
        override fun load(target: String) { source = target }
        override fun getConfig(): CoreWebViewConfig = config
        override fun getCookies(): Map<*, *> = config.cookies
        override fun getFragment(): FileChooserFragment? = null
        override fun getSource(): String = source
        override fun setConfig(config: CoreWebViewConfig) { this.config = config }
        override fun setSource(source: String) { this.source = source }
    }
}
