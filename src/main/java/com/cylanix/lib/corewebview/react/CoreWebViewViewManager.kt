/*
 * Connects the CoreWebView native view to React Native as the "CoreWebViewBridge" component. React
 * props arrive through the @ReactProp setters, which forward to the interface overrides so every
 * path runs the same logic. The config prop is parsed and its callbacks are replaced so each
 * native event is sent to JavaScript tagged with this view's id. Message events that carry a
 * promise go through MessagePromiseHolder, and the resolvePromise prop later settles them by UUID.
 * Views also register themselves in a shared UUID cache so other code can find them by UUID.
 */
package com.cylanix.lib.corewebview.react

import codegen.ReactViewManagerDelegate
import codegen.ViewManagerInterface
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.cylanix.coremodules.webview.CoreWebView
import java.lang.ref.WeakReference

/**
 * Event sending is split in two: plain events go straight to callbacks, while messages that may
 * await a reply go through onMessagePromiseHolder.
 */
class CoreWebViewViewManager(
    private val callbacks: WebViewEventSender,
    private val onMessagePromiseHolder: MessagePromiseHolder
) : SimpleViewManager<CoreWebView>(),
    ViewManagerInterface<CoreWebView> {

    private var mDelegate: ViewManagerDelegate<CoreWebView>? = null

    /**
     * The delegate is built on the first call and then reused; nothing synchronizes this check.
     */
    override fun getDelegate(): ViewManagerDelegate<CoreWebView> {
        if (mDelegate == null) {
            mDelegate = ReactViewManagerDelegate(this)
        }
        return mDelegate!!
    }

    override fun getName(): String {
        return "CoreWebViewBridge"
    }

    /**
     * Each entry registers an event as bubbling, with its JavaScript registration name equal to
     * the native event name.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        return mapOf(
            EventTypes.createBubblingEvent("onMessage", "onMessage"),
            EventTypes.createBubblingEvent("onUrlLoaded", "onUrlLoaded"),
            EventTypes.createBubblingEvent("onLoadError", "onLoadError"),
            EventTypes.createBubblingEvent("onUserInteracted", "onUserInteracted"),
            EventTypes.createBubblingEvent("onUrlBlocked", "onUrlBlocked"),
            EventTypes.createBubblingEvent("onPageLoadEvent", "onPageLoadEvent")
        )
    }

    override fun createViewInstance(reactContext: ThemedReactContext): CoreWebView {
        return CoreWebView(reactContext)
    }

    /**
     * These annotated setters only forward to the interface overrides below, so a change there
     * covers both entry points.
     */
    @ReactProp(name = "config")
    fun setConfigProp(view: CoreWebView, configMap: ReadableMap?) {
        setConfig(view, configMap)
    }

    @ReactProp(name = "executeJavascript")
    fun setExecuteJavascriptProp(view: CoreWebView, script: String) {
        setExecuteJavascript(view, script)
    }

    @ReactProp(name = "reactNativeViewUUID")
    fun setReactNativeViewUUIDProp(view: CoreWebView, uuid: String) {
        setReactNativeViewUUID(view, uuid)
    }

    @ReactProp(name = "resolvePromise")
    fun setResolvePromiseProp(view: CoreWebView, data: ReadableMap?) {
        setResolvePromise(view, data)
    }

    @ReactProp(name = "source")
    fun setSourceProp(view: CoreWebView, source: String) {
        setSource(view, source)
    }

    /**
     * A weak reference lets the cache point at the view without keeping it alive; a null UUID is
     * ignored, and a reused UUID replaces the earlier view.
     */
    override fun setReactNativeViewUUID(view: CoreWebView, reactNativeViewUUID: String?) {
        if (reactNativeViewUUID != null) {
            CoreWebViewModule.getViewUUIDCache()[reactNativeViewUUID] = WeakReference(view)
        }
    }

    override fun setSource(view: CoreWebView, source: String?) {
        if (source != null) view.setSource(source)
    }

    /**
     * Null, empty or whitespace-only scripts are ignored; any other value is passed to view.load.
     */
    override fun setExecuteJavascript(view: CoreWebView, executeJavascript: String?) {
        executeJavascript
            ?.takeIf { it.isNotBlank() }
            ?.let { view.load(it) }
    }

    /**
     * With no view this does nothing. A null config gives a null globalConfig, which still reaches
     * view.setConfig.
     */
    override fun setConfig(view: CoreWebView?, config: ReadableMap?) {
        val nullSafeView = view ?: return
        val configMap = config?.toHashMap()?.let { parseWebViewConfig(it) }
        // copy keeps the parsed settings but swaps in callbacks that capture this view, so each
        // event carries nullSafeView.id.
        val globalConfig = configMap?.copy(
            onUserInteracted = { callbacks.sendUserInteracted(nullSafeView.id) },
            onUrlBlocked = { url -> callbacks.sendUrlBlocked(nullSafeView.id, url) },
            onLoadError = { code, description ->
                callbacks.sendLoadError(nullSafeView.id, code, description)
            },
            onUrlLoaded = { url -> callbacks.sendUrlLoaded(nullSafeView.id, url) },
            onMessage = { topic, method, payload, promise ->
                onMessagePromiseHolder.sendMessage(nullSafeView.id, topic, method, payload, promise)
            },
            onPageLoadEvent = { eventName, url ->
                callbacks.sendPageLoadEvent(nullSafeView.id, eventName, url)
            }
        )
        // A Kotlin safe-call assignment skips the right side when globalConfig is null, so
        // configMap!! is only evaluated when a config was parsed.
        globalConfig?.preloadedCookies = configMap!!.preloadedCookies
        globalConfig?.cookiesWithOptions = configMap!!.cookiesWithOptions
        globalConfig?.ready = configMap!!.ready
        nullSafeView.setConfig(globalConfig)
    }

    /**
     * If the uuid or payload is missing, the call returns silently and the pending promise stays
     * unsettled.
     */
    override fun setResolvePromise(view: CoreWebView?, data: ReadableMap?) {
        val uuid = data?.getString("uuid") ?: return
        val success = data.getBoolean("success")
        val payload = data.getString("payload") ?: return
        onMessagePromiseHolder.resolvePromise(uuid, success, payload)
    }
}
