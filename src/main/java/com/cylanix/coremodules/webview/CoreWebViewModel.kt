/*
 * Holds the state of one WebView screen and turns a config plus a URL into observable flows.
 * setConfig and setUrl both run processSourceAndConfig, which does nothing without a config and
 * then waits for a URL. Once both are set, it launches one coroutine that applies the user agent,
 * loading, visibility, toggles, auth and cookies, and publishes the parsed URL last. WebView
 * callbacks arrive through the WebViewMessageHandler overrides and go to the config's callbacks
 * and the plugin messenger, while navigation messages go to the bridge.
 */
package com.cylanix.coremodules.webview

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.web.ConfigStore as ConfigStore2
import app.web.CoreWebViewConfig
import app.webview.cookies.ToggleListener
import webview.cookies.CookieCombiner
import webview.cookies.CookieRepository
import webview.useragent.UserAgentProvider
import com.cylanix.coremodules.webview.auth.AuthHandler
import com.cylanix.coremodules.webview.bridge.GenericMessageBridge
import com.cylanix.coremodules.webview.bridge.WebViewBridge
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability
import com.cylanix.coremodules.webview.plugins.PluginMessenger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CoreWebViewModel(
    @Volatile private var urlParser: TextTransformer,
    @Volatile private var cookieCombiner: CookieCombiner,
    @Volatile private var authUseCase: AuthHandler,
    private val userAgentUseCase: UserAgentProvider,
    @Volatile private var iwaPropertiesUseCase: ToggleListener,
    @Volatile private var coreWebViewConfigStore: ConfigStore2,
    @Volatile private var pluginCallbacks: PluginMessenger,
    @Volatile private var cookiesUseCase: CookieRepository,
    @Volatile private var bridgeUseCase: WebViewBridge
) : ViewModel(), WebViewMessageHandler {

    /**
     * Holds the raw URL; only its transformed form is published, through parsedUrlFlow.
     */
    private var currentUrl: String? = null
    private val _parsedUrlFlow = MutableStateFlow<String?>(null)
    val parsedUrlFlow: StateFlow<String?> = _parsedUrlFlow.asStateFlow()

    private val _userAgentFlow = MutableStateFlow<String?>(null)
    val userAgentFlow: StateFlow<String?> = _userAgentFlow.asStateFlow()

    /**
     * Starts true and is later set from config.scrollEnabled, not from page load progress.
     */
    private val _loadingFlow = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    /**
     * Starts GONE and becomes VISIBLE only when the config asks for navigation buttons.
     */
    private val _visibilityFlow = MutableStateFlow(View.GONE)
    val visibilityFlow: StateFlow<Int> = _visibilityFlow.asStateFlow()

    private val _canGoBackFlow = MutableStateFlow(false)
    val canGoBackFlow: StateFlow<Boolean> = _canGoBackFlow.asStateFlow()

    private val _canGoForwardFlow = MutableStateFlow(false)
    val canGoForwardFlow: StateFlow<Boolean> = _canGoForwardFlow.asStateFlow()

    private val _bridgeHandlersFlow = MutableStateFlow<Set<GenericMessageBridge>>(emptySet())
    val bridgeHandlersFlow: StateFlow<Set<GenericMessageBridge>> = _bridgeHandlersFlow.asStateFlow()

    /**
     * Only the latest processing run is kept; processSourceAndConfig cancels the earlier job
     * before launching a new one.
     */
    private var processingJob: Job? = null

    private var config: CoreWebViewConfig? = null

    fun getCookies(): Map<String, String> = cookiesUseCase.getCookies()

    fun getUrl(): String? = currentUrl

    fun getConfig(): CoreWebViewConfig? = config

    /**
     * Logs out through whichever auth handler updateDependencies last installed.
     */
    fun dispose() {
        authUseCase.logout()
        config?.onUserInteracted?.invoke()
    }

    /**
     * Hands the current config, possibly null, to the new store but does not rerun processing, so
     * the flows keep their values until setConfig or setUrl is called again.
     */
    fun updateDependencies(
        authUseCase: AuthHandler,
        bridgeUseCase: WebViewBridge,
        pluginCallbacks: PluginMessenger,
        configStore: ConfigStore2,
        urlParser: TextTransformer,
        cookieCombiner: CookieCombiner,
        cookiesUseCase: CookieRepository,
        iwaPropertiesUseCase: ToggleListener,
    ) {
        this.authUseCase = authUseCase
        this.bridgeUseCase = bridgeUseCase
        this.pluginCallbacks = pluginCallbacks
        this.coreWebViewConfigStore = configStore
        this.urlParser = urlParser
        this.cookieCombiner = cookieCombiner
        this.cookiesUseCase = cookiesUseCase
        this.iwaPropertiesUseCase = iwaPropertiesUseCase
        configStore.setConfig(config)
    }

    /**
     * Bridge handlers are rebuilt even when config is null, which empties the handler set.
     */
    fun setConfig(config: CoreWebViewConfig?) {
        this.config = config
        processSourceAndConfig()
        updateBridgeHandlers()
    }

    /**
     * A URL set before any config is only stored; a later setConfig picks it up.
     */
    fun setUrl(url: String?) {
        currentUrl = url
        processSourceAndConfig()
    }

    /**
     * The page load is always reported first. The missing-provider event is logged only when the
     * config needs auth and CoreWebView.instance is null.
     */
    override fun onMessage(url: String) {
        config?.onUrlLoaded?.invoke(url)
        pluginCallbacks.dispatchUrlLoaded(url)

        val configAuthState = config?.authMode
        if ((configAuthState is CoreWebViewAuthState.AuthExpired || configAuthState is CoreWebViewAuthState.AuthRequired) && CoreWebView.instance == null) {
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.AuthProviderMissing(configAuthState)
            )
        }
    }

    override fun onLog(
        eventName: String,
        url: String,
    ) {
        config?.onPageLoadEvent?.invoke(eventName, url)
        pluginCallbacks.dispatchEvent(eventName, url)
    }

    /**
     * The progress value and URL go only to the config's onLoadError callback; no flow changes.
     */
    override fun onProgress(
        progress: Int,
        url: String?,
    ) {
        config?.onLoadError?.invoke(progress, url)
    }

    /**
     * Updates only the back and forward flows; visibilityFlow is set from the config elsewhere.
     */
    override fun onVisibilityChanged(
        canGoBack: Boolean,
        canGoForward: Boolean,
    ) {
        _canGoBackFlow.value = canGoBack
        _canGoForwardFlow.value = canGoForward
    }

    /**
     * The bridge receives viewModelScope, so any work it launches there is cancelled when the
     * ViewModel is cleared.
     */
    override fun onNavigate(
        topic: String,
        method: String,
        url: String?,
        resolveUrl: String?,
    ) {
        bridgeUseCase.dispatchMessage(
            viewModelScope,
            topic,
            method,
            url,
            resolveUrl
        )
    }

    private fun processSourceAndConfig() {
        val config = config ?: return
        // The store gets the config before the URL check, so it is updated even while no URL is
        // set.
        coreWebViewConfigStore.setConfig(config)
        val url = currentUrl ?: return

        // The URL is transformed on the calling thread before the job starts, so the coroutine
        // publishes the value computed for this call.
        val parsedUrl = urlParser.transform(url)
        processingJob?.cancel()
        processingJob = viewModelScope.launch {
            // Update user agent
            _userAgentFlow.value = userAgentUseCase.buildUserAgent(config.partialUserAgent)

            // Update loading state
            _loadingFlow.value = config.scrollEnabled

            // Update visibility
            _visibilityFlow.value = if (config.showNavigationButtons) View.VISIBLE else View.GONE

            iwaPropertiesUseCase.onToggle(
                config.showHeader,
                config.showFooter,
                config.showDepositFooter,
                config.preventNavigationToAccount,
                config.depositHardRedirectEnabled,
                config.postLoginRedirect,
                config.onDepositSuccessRedirect
            )

            // Authentication & cookies
            authUseCase.authenticate(viewModelScope, config.authMode)
            // Cookies are synced only after authenticate has been called with the config's auth
            // mode.
            cookieCombiner.syncCookies(
                config.cookies,
                config.cookiesWithOptions,
            )

            // The parsed URL is published last, so observers that load it find the user agent,
            // toggles, auth and cookies already requested.
            _parsedUrlFlow.value = parsedUrl

        }
    }

    /**
     * Each configured handler name gets a GenericMessageBridge that calls back into this model;
     * with no config or no names the set is empty.
     */
    private fun updateBridgeHandlers() {
        val bridgeHandlers = config?.bridgeMessageHandlerNames?.map { handlerName ->
            GenericMessageBridge(handlerName, this)
        }?.toSet() ?: emptySet()
        _bridgeHandlersFlow.value = bridgeHandlers
    }
}
