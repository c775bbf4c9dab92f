package start

import android.app.Application

/**
 * `plugin TOPIC METHOD PARAMS-JSON`: a web page's message sent through the web view's plugin registry, with the
 * promise the page would wait on. Filled by the web view area when its plugin registry joins the build.
 */
object PluginHost {
    fun send(app: Application, topic: String, method: String, paramsJson: String?): CallOutcome =
        throw IllegalStateException("The web view plugin registry has not joined the build yet")
}
