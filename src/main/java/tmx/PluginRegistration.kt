/*
 * Bridges a web page to the profiling session: a post on the capability's topic carries a session
 * id, its promise waits in pending, and the session listener, added once on the first handled
 * post, completes it with a JSON result when that id's request ends.
 */
package tmx

import com.cylanix.android.threatmetrix.ProfilingSession
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel
import org.json.JSONObject
import plugin.PluginHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * The device-profiling session as a web-view plugin: a page posts a session id on "tmx-profile"
 * and its promise gets {"sessionId", "success"} when the profile request has ended.
 */
class PluginRegistration(
    private val session: ProfilingSession,
    private val initializable: Initializable
) : WebViewPlugin {
    private val capability = Capability(topic = "tmx-profile", version = 1, methods = setOf("post"))
    /**
     * Waiting promises keyed by session id; the listener removes an entry as it completes it, so a
     * result for an id with no entry is dropped.
     */
    private val pending = ConcurrentHashMap<String, CompletableDeferred<String>>()

    override val id = "cylanix/account/tmx"
    override val allowedMethods = setOf(capability)

    override val retryPolicy = PluginHandler { _, topic, method, payload, promise ->
        if (topic != capability.topic || method !in capability.methods) return@PluginHandler
        initializable.initialize {
            session.addListener { sessionId, success ->
                pending.remove(sessionId)?.complete(
                    JSONObject().put("sessionId", sessionId).put("success", success).toString()
                )
            }
        }
        // optString gives "" for a missing key, and runCatching turns a non-JSON payload into
        // null; both lead to the cancel below.
        val sessionId = payload?.let { runCatching { JSONObject(it).optString("sessionId") }.getOrNull() }
        if (sessionId.isNullOrEmpty()) {
            promise?.cancel("tmx-profile: no sessionId")
            return@PluginHandler
        }
        // The promise is stored before setSessionId starts the request, so a result that arrives
        // at once still finds it.
        promise?.let { pending[sessionId] = it }
        session.setSessionId(sessionId)
    }
}
