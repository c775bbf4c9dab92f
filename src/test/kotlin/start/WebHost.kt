package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The web engine's part for a CoreWebView on the JVM (no browser engine runs here): it fetches the page the view
 * loaded with the cookies the app set for it and the view's user agent, runs the page's start and finish callbacks,
 * and performs the page's one bridge call (its `ask` button's `coreWebView.postMessage(topic, method, payload)`
 * through the `CoreWebViewAndroid` interface) and reads the answer the app sends back to the page.
 */
object WebHost {
    data class Visit(
        val url: String,
        val status: Int,
        val cookies: String?,
        val userAgent: String?,
        val greeting: String?,
        val bridgeCall: String?,
        val answer: String?,
    )

    /** Creates the React Native component [name] through its view manager, sets [props] as React would, shows it in [activity]. */
    fun createView(context: HostReactContext, packages: List<ReactPackage>, activity: Activity, name: String, props: JSONObject): View {
        @Suppress("DEPRECATION")
        val manager = packages.flatMap { it.createViewManagers(context) }.firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("No React Native view manager '$name'")
        @Suppress("UNCHECKED_CAST")
        manager as ViewManager<View, *>
        // The themed context of the view's surface (the events go through the package's own context, the host's).
        val themed = ThemedReactContext(com.facebook.react.bridge.BridgeReactContext(activity.applicationContext), activity, "Example", 1)
        val view = manager.createView(1, themed, null, null, null)
        view.id = 1
        // Props arrive as JS values, set through the manager (its codegen delegate) as React Native's UI manager does.
        @Suppress("UNCHECKED_CAST")
        manager.updateProperties(view, ReactStylesDiffMap(Arguments.makeNativeMap(JsValues.fromJson(props) as Map<String, Any?>)))
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        pumpUntil(300) { false }
        return view
    }

    /** `view COMPONENT PROPS-JSON`: the component made as React would; a CoreWebView's page is then loaded and played. */
    fun show(context: HostReactContext, packages: List<ReactPackage>, activity: Activity, name: String, propsJson: String): CallOutcome {
        val before = context.jsCalls.size
        val view = createView(context, packages, activity, name, JSONObject(propsJson))
        val visit = (view as? CoreWebView)?.let { visit(it) }
        pumpUntil(QUIET_MS) { false }
        val events = context.jsCalls.drop(before).map { "${it.module}.${it.method}(${it.args.joinToString { a -> JsValues.toJson(a) }})" }
        val value = visit?.let {
            linkedMapOf(
                "url" to it.url, "status" to it.status, "cookiesSent" to it.cookies, "userAgent" to it.userAgent,
                "page" to it.greeting, "pageCalls" to it.bridgeCall, "answerToPage" to it.answer,
            )
        } ?: view.javaClass.name
        return CallOutcome(true, value, null, events)
    }

    fun webViewOf(view: View): WebView = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { runCatching { webViewOf(view.getChildAt(it)) }.getOrNull() }.first()
        else -> throw NoSuchElementException("no WebView in $view")
    }

    /** Loads the page the CoreWebView [view] asked for, as its web engine would, and plays its bridge call. */
    fun visit(view: CoreWebView, timeoutMs: Long = 10_000): Visit {
        val web = webViewOf(view)
        val shadow = shadowOf(web)
        check(pumpUntil(timeoutMs) { shadow.lastLoadedUrl != null }) { "The web view loaded no page" }
        val url = shadow.lastLoadedUrl
        val cookies = CookieManager.getInstance().getCookie(url)
        val userAgent = web.settings.userAgentString
        val connection = URL(url).openConnection() as HttpURLConnection
        cookies?.let { connection.setRequestProperty("Cookie", it) }
        userAgent?.let { connection.setRequestProperty("User-Agent", it) }
        val status = connection.responseCode
        val html = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
        shadow.performSuccessfulPageLoadClientCallbacks()
        pumpUntil(200) { false }

        val greeting = Regex("<h1 id=\"greeting\">([^<]*)</h1>").find(html)?.groupValues?.get(1)
        val button = Regex("<button id=\"ask\" data-topic=\"([^\"]*)\" data-method=\"([^\"]*)\" data-payload=\"([^\"]*)\"").find(html)
        if (button == null) return Visit(url, status, cookies, userAgent, greeting, null, null)
        val (topic, method, payload) = button.destructured.let { (t, m, p) -> Triple(unescape(t), unescape(m), unescape(p)) }
        val bridge = shadow.getJavascriptInterface("CoreWebViewAndroid") as CoreWebViewAndroidBridge
        val uuid = "page-1"
        bridge.onMessage(topic, method, payload, uuid)
        val prefix = "coreWebView.private.resolvePromise(\"$uuid\", "
        pumpUntil(timeoutMs) { shadow.lastEvaluatedJavascript?.startsWith(prefix) == true }
        val answer = shadow.lastEvaluatedJavascript?.takeIf { it.startsWith(prefix) }?.removePrefix(prefix)?.removeSuffix(")")
        return Visit(url, status, cookies, userAgent, greeting, "CoreWebViewAndroid.onMessage(\"$topic\", \"$method\", ${JSONObject.quote(payload)}, \"$uuid\")", answer)
    }

    /**
     * `page TOPIC METHOD PAYLOAD-JSON`: the page in front (the web view of the newest open activity that shows one) sends
     * a message through its `CoreWebViewAndroid` bridge, as its script would. The host waits ([pumpUntil]) for the
     * app's answer to the page while the screens the message opened run; it stops waiting once those screens have
     * closed (or the message was handed to another app, or closed the page) without an answer. Prints the URL the page loaded, the message
     * and the answer; an answer that comes after its call ended is printed with the next page call.
     */
    fun page(topic: String, method: String, payload: String, timeoutMs: Long = 15_000): CallOutcome {
        val (holder, web) = ActivityHost.controllers.keys.reversed().filter { !it.isFinishing && !it.isDestroyed }
            .firstNotNullOfOrNull { a -> runCatching { a to webViewOf(a.window.decorView) }.getOrNull() }
            ?: throw IllegalStateException("No page in front: no open activity shows a web view")
        val bridge = shadowOf(web).getJavascriptInterface("CoreWebViewAndroid") as CoreWebViewAndroidBridge
        if (onIdle !== watcher) {
            val previous = onIdle
            watcher = { previous?.invoke(); collectAnswers() }
            onIdle = watcher
        }
        val uuid = "page-" + (messages.size + 1)
        messages[uuid] = "$topic $method"
        waiting[uuid] = web
        bridge.onMessage(topic, method, payload, uuid)
        var quietSince = System.currentTimeMillis()
        pumpUntil(timeoutMs) {
            val now = System.currentTimeMillis()
            if (ActivityHost.started.any { !it.isFinishing }) quietSince = now
            uuid in answers || (ActivityHost.started.isNotEmpty() || ActivityHost.others.isNotEmpty() || holder.isFinishing) && now - quietSince > QUIET_MS
        }
        val answer = answers.remove(uuid)
        val since = answers.entries.associate { (id, text) -> "$id ${messages[id]}" to pageValue(text) }
        answers.clear()
        return CallOutcome(true, linkedMapOf<String, Any?>(
            "url" to shadowOf(web).lastLoadedUrl,
            "message" to "$uuid $topic $method",
            "answerToPage" to (answer?.let(::pageValue) ?: "(none yet: the page's promise is open)"),
        ).apply { if (since.isNotEmpty()) put("earlierMessagesAnswered", since) }, null, emptyList())
    }

    /** The page messages sent (id to topic and method), those still waiting for their answer, and answers not yet printed. */
    private val messages = LinkedHashMap<String, String>()
    private val waiting = LinkedHashMap<String, WebView>()
    private val answers = LinkedHashMap<String, String>()
    private var watcher: (() -> Unit)? = null

    /** What the page's promise got from `resolvePromise(uuid, resolved, "text")`: the text (a JSON object as such), or the rejection. */
    private fun pageValue(args: String): Any? {
        val text = args.substringAfter(", \"").removeSuffix("\"")
            .replace(Regex("""\\(.)""")) { m -> when (val c = m.groupValues[1]) { "n" -> "\n"; "t" -> "\t"; else -> c } }
        val value = runCatching { JsValues.fromJson(JSONObject(text)) }.getOrDefault(text)
        return if (args.startsWith("true")) value else mapOf("rejected" to value)
    }

    private fun collectAnswers() {
        for ((uuid, web) in waiting.entries.toList()) {
            val prefix = "coreWebView.private.resolvePromise(\"$uuid\", "
            val js = shadowOf(web).lastEvaluatedJavascript?.takeIf { it.startsWith(prefix) } ?: continue
            answers[uuid] = js.removePrefix(prefix).removeSuffix(")")
            waiting.remove(uuid)
        }
    }

    private fun unescape(text: String) = text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
}
