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

    private fun unescape(text: String) = text.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
}
