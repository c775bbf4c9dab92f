/*
 * Hosts a configured WebView inside a frame with back and forward buttons, and wires it to a view
 * model and a set of JavaScript bridges. The constructor injects dependencies first. It then
 * inflates the layout and installs the WebView's settings, clients and fixed bridges. Coroutines
 * on a main-thread scope collect view model flows that load URLs, set the user agent, toggle
 * scrolling, show the navigation bar, enable the buttons and swap dynamic bridges. Attaching adds
 * the view to a shared weak map, and a full detach removes it, cancels the scope and destroys the
 * WebView.
 */
package com.cylanix.coremodules.webview

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.MotionEvent
import android.view.View
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.cylanix.coremodules.webview.bridge.CapabilitiesBridge
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge
import com.cylanix.coremodules.webview.bridge.GenericMessageBridge
import com.cylanix.coremodules.webview.bridge.ScreenOrientationBridge
import com.cylanix.coremodules.webview.bridge.ShareBridge
import com.cylanix.coremodules.webview.bridge.WebViewBridge
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.coremodules.webview.utils.CoreWebViewActivityProvider
import app.webview.di.WebViewComponent
import app.webview.di.WebViewProvidersModule
import download.DownloadListener
import app.web.CoreWebViewConfig
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class CoreWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    WebViewController, VisibilityController, FrameLayout(context, attrs, defStyle) {

    /**
     * Shared by every view. The map holds weak references, so a registered view can still be
     * collected. synchronizedMap guards single calls, but iterating over it needs a lock on the
     * map itself.
     */
    companion object {
        var instance: WebViewRepository? = null

        // Attached views, keyed by their instance id
        val instances: MutableMap<String, WeakReference<CoreWebView?>> =
            Collections.synchronizedMap(mutableMapOf())
    }

    /**
     * These are assigned by inject(this) in init. Reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: CoreWebViewModel
    internal lateinit var fileDownloadUseCase: DownloadListener
    internal lateinit var webViewClient: CoreWebViewClient
    internal lateinit var webViewChromeClient: CoreWebChromeClient
    internal lateinit var messageBridge: CoreWebViewAndroidBridge
    internal lateinit var coreWebViewBridge: CapabilitiesBridge
    internal lateinit var shareSheetBridge: ShareBridge
    internal lateinit var screenOrientationBridge: ScreenOrientationBridge
    internal lateinit var bridgeUseCase: WebViewBridge

    override fun getConfig(): CoreWebViewConfig? = viewModel.getConfig()

    override fun setConfig(value: CoreWebViewConfig?) {
        viewModel.setConfig(value)
    }

    override fun getSource(): String? = viewModel.getUrl()

    override fun setSource(value: String?) {
        viewModel.setUrl(value)
    }

    /**
     * Main.immediate runs launched work at once when already on the main thread. SupervisorJob
     * keeps one failing collector from cancelling the others. This is declared before init, so it
     * is already initialized when init launches into it.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private val instanceId = UUID.randomUUID()
    /**
     * Holds the bridges last received from bridgeHandlersFlow, so their namespaces can be removed
     * on the next emission or on detach.
     */
    private var javascriptBridges = setOf<GenericMessageBridge>()

    private var webView: ConfigurableWebView
    private var constraintLayout: ConstraintLayout
    private var backButton: Button
    private var forwardButton: Button

    /**
     * Injection has to come first, because inject(this) assigns the view model, clients and
     * bridges used below.
     */
    init {
        WebViewComponent.builder()
            .webViewServices(PluginRegistry.serializer)
            .webViewProvidersModule(WebViewProvidersModule(context, this))
            .build()
            .inject(this)

        // The layout is inflated into this view, so the findViewById calls below search it. The !!
        // makes a missing id fail here rather than later.
        inflate(context, R.layout.core_web_view, this)
        CoreWebViewActivityProvider.getInstance.attachContext(context)
        webView = findViewById<ConfigurableWebView>(R.id.web_view)!!
        constraintLayout = findViewById<ConstraintLayout>(R.id.navigation_bar)!!
        backButton = findViewById<Button>(R.id.back_button)!!
        forwardButton = findViewById<Button>(R.id.forward_button)!!
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.loadsImagesAutomatically = true
        // The setter is guarded because it may only be called when the installed WebView reports
        // the feature.
        if (WebViewFeature.isFeatureSupported("WEB_AUTHENTICATION")) {
            WebSettingsCompat.setWebAuthenticationSupport(webView.settings, 1)
        }
        isFocusableInTouchMode = true
        webView.webChromeClient = webViewChromeClient
        webView.webViewClient = webViewClient
        webView.setDownloadListener(fileDownloadUseCase::onDownloadStart)
        // Only a press-down calls viewModel.dispose(). The listener returns false so every touch
        // still reaches the WebView for scrolling and clicks.
        webView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                viewModel.dispose()
            }
            false
        }
        // These fixed bridges stay exposed to page JavaScript for the life of the view and are
        // removed only in onDetachedFromWindow.
        webView.addJavascriptInterface(messageBridge, messageBridge.name)
        webView.addJavascriptInterface(coreWebViewBridge, coreWebViewBridge.getNamespace())
        webView.addJavascriptInterface(shareSheetBridge, shareSheetBridge.name)
        webView.addJavascriptInterface(screenOrientationBridge, screenOrientationBridge.name)

        // Only load URLs that differ from the one currently shown
        viewModel.parsedUrlFlow
            .filterNotNull()
            .filterNot { it == webView.url }
            .onEach { webView.loadUrl(it) }
            .launchIn(scope)

        scope.launch {
            viewModel.userAgentFlow.collect { userAgent ->
                if (userAgent != null) {
                    webView.settings.userAgentString = userAgent
                }
            }
        }

        scope.launch {
            viewModel.loadingFlow.collect { scrollEnabled ->
                webView.setScrollEnabled(scrollEnabled)
            }
        }

        scope.launch {
            viewModel.visibilityFlow.collect { visibility ->
                constraintLayout.visibility = visibility
            }
        }

        scope.launch {
            viewModel.canGoBackFlow.collect { enabled ->
                backButton.isEnabled = enabled
            }
        }

        scope.launch {
            viewModel.canGoForwardFlow.collect { enabled ->
                forwardButton.isEnabled = enabled
            }
        }

        scope.launch {
            // Old namespaces are removed before new ones are added. A bridge whose namespace is
            // also in the new set therefore ends up present, instead of being removed right after
            // it is added.
            viewModel.bridgeHandlersFlow.collect { bridges ->
                javascriptBridges.forEach {
                    removeBridge(it)
                }
                javascriptBridges = bridges
                javascriptBridges.forEach {
                    addBridge(it)
                }
            }
        }

        backButton.setOnClickListener { webView.goBack() }
        forwardButton.setOnClickListener { webView.goForward() }
    }

    private fun addBridge(bridge: GenericMessageBridge) {
        webView.addJavascriptInterface(bridge, bridge.getNamespace())
    }

    private fun removeBridge(bridge: GenericMessageBridge) {
        webView.removeJavascriptInterface(bridge.getNamespace())
    }

    /**
     * The script runs through the main-thread scope. After a full detach the scope is cancelled,
     * so the script is not run.
     */
    override fun load(script: String) {
        scope.launch {
            webView.evaluateJavascript(script, null)
        }
    }

    override fun getCookies(): Map<String, String> = viewModel.getCookies()

    /**
     * This reflects only the inner WebView's visibility and never returns null, despite the
     * nullable type.
     */
    val visible: Boolean?
        get() = webView.visibility == View.VISIBLE

    /**
     * Null and false both set GONE, which also takes the WebView out of layout.
     */
    override fun setVisible(value: Boolean?) {
        webView.visibility = if (value == true) View.VISIBLE else View.GONE
    }

    /**
     * Reuses the FileChooserFragment found on the container if there is one. findFragment throws
     * when none is found, and the !! throws if the container is absent; both cases lead to a new
     * fragment. The new fragment is added without a view and committed synchronously only when the
     * context is a FragmentActivity; otherwise it is returned unattached.
     */
    override fun getFragment(): FileChooserFragment {
            val containerView: FragmentContainerView? = findViewById(R.id.fragment_container)
            var fragment: FileChooserFragment?

            try {
                fragment = FragmentManager.findFragment<FileChooserFragment>(containerView!!)
            } catch (exception: Throwable) {
                fragment = null
            }

            if (fragment == null) {
                fragment = FileChooserFragment()
                (context as? FragmentActivity)?.supportFragmentManager?.beginTransaction()?.add(fragment, null)?.commitNow()
            }

            return fragment
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The key is this view's UUID string, so the view has one entry however often it is
        // attached.
        instances[instanceId.toString()] = WeakReference(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A temporary detach leaves everything in place; the teardown below runs only on a real
        // detach.
        if (isTemporarilyDetached) {
            return
        }
        instances.remove(instanceId.toString())
        // Teardown is one-way. onAttachedToWindow re-registers the view but does not restart the
        // cancelled collectors or recreate the destroyed WebView.
        scope.cancel()
        webView.webChromeClient = null
        // A plain WebViewClient replaces the custom one because the property takes no null, so the
        // injected client gets no further callbacks.
        webView.webViewClient = WebViewClient()
        webView.setDownloadListener(null)
        webView.setOnTouchListener(null)
        webView.removeJavascriptInterface(messageBridge.name)
        webView.removeJavascriptInterface(coreWebViewBridge.getNamespace())
        webView.removeJavascriptInterface(shareSheetBridge.name)
        webView.removeJavascriptInterface(screenOrientationBridge.name)
        javascriptBridges.forEach {
            removeBridge(it)
        }
        javascriptBridges = setOf()
        // Destroy is called last, after the clients, listeners and bridges have been cleared.
        webView.destroy()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle, as written by onSaveInstanceState, is unpacked; any other state goes
        // straight to the superclass.
        if (state is Bundle) {
            val superState =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    state.getParcelable(
                        "super_state",
                        Parcelable::class.java
                    ) ?: AbsSavedState.EMPTY_STATE
                } else {
                    @Suppress("DEPRECATION")
                    state.getParcelable("super_state") ?: AbsSavedState.EMPTY_STATE
                }
            super.onRestoreInstanceState(superState)

            // If no WebView state was saved, the WebView is left as it is.
            state.getBundle("webview_state")?.let { webView.restoreState(it) }
        } else {
            super.onRestoreInstanceState(state ?: AbsSavedState.EMPTY_STATE)
        }
    }

    /**
     * Packs the superclass state and the WebView's own saved state into one Bundle, under the keys
     * that onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(): Parcelable {
        val state = Bundle()
        state.putParcelable("super_state", super.onSaveInstanceState())

        val webViewState = Bundle()
        webView.saveState(webViewState)
        state.putBundle("webview_state", webViewState)

        return state
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Re-attaches the current context each time the window becomes visible, repeating the call
        // made in init.
        if (visibility == View.VISIBLE) {
            CoreWebViewActivityProvider.getInstance.attachContext(context)
        }
    }
}
