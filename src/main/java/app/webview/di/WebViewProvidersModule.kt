/*
 * Assembles the object graph for one CoreWebView from the context and view it is given: cookie
 * storage, config, auth, URL handling, JavaScript bridges, plugin dispatch, web clients and the
 * view model. Most methods take their collaborators as parameters, so the caller builds them in
 * dependency order: the config store first, then the config provider, then the cookie manager
 * wrapper and date provider, then the cookie repository, and only then the objects that need that
 * repository. The single webView field serves as both VisibilityController and WebViewController
 * and is also given to the plugin dispatcher and URL blocking, so they all act on the same view.
 * The view model is kept by the hosting activity when one can be found, and its dependencies are
 * replaced on reuse.
 */
package app.webview.di

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import capabilities.CapabilitiesUseCase
import capabilities.CapabilitiesUseCaseImpl
import com.cylanix.coremodules.webview.CoreConfigUrlComponentsProvider
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.CoreWebViewModel
import com.cylanix.coremodules.webview.CoreWebChromeClient
import com.cylanix.coremodules.webview.CoreWebViewClient
import com.cylanix.coremodules.webview.JsonCodec
import com.cylanix.coremodules.webview.UrlBuilder
import com.cylanix.coremodules.webview.VisibilityController
import com.cylanix.coremodules.webview.WebViewCallbacks
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.WebViewProvider
import com.cylanix.coremodules.webview.TextTransformer
import com.cylanix.coremodules.webview.CoreWebViewClientHandler
import com.cylanix.coremodules.webview.auth.AuthHandler
import com.cylanix.coremodules.webview.auth.AuthUseCase
import com.cylanix.coremodules.webview.bridge.BridgeUseCase
import com.cylanix.coremodules.webview.bridge.CapabilitiesBridge
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge
import com.cylanix.coremodules.webview.bridge.IntentFactory
import com.cylanix.coremodules.webview.bridge.ScreenOrientationBridge
import com.cylanix.coremodules.webview.bridge.ShareBridge
import com.cylanix.coremodules.webview.bridge.WebViewBridge
import com.cylanix.coremodules.webview.plugins.MessagePlugin
import com.cylanix.coremodules.webview.plugins.PluginDispatcher
import com.cylanix.coremodules.webview.plugins.PluginMessenger
import com.cylanix.coremodules.webview.urlblocking.UrlBlockingUseCase
import com.cylanix.coremodules.webview.utils.ActivityHost
import com.cylanix.coremodules.webview.utils.AssetTextReader
import com.cylanix.coremodules.webview.utils.ExternalUrlLauncher
import com.cylanix.coremodules.webview.utils.MessageSink
import com.cylanix.coremodules.webview.utils.RegexUrlMatcher
import com.cylanix.coremodules.webview.utils.StringSource
import com.cylanix.coremodules.webview.utils.UrlMatcher
import app.config.ConfigProvider
import app.config.CoreConfigProvider
import webview.cookies.CookieCombiner
import webview.cookies.CookieManagerWrapper
import webview.cookies.CookieRepository
import webview.cookies.CookieSyncer
import webview.cookies.CookieWriter
import webview.cookies.DateProvider
import cookies.DateProviderImpl
import webview.cookies.WebViewCookieManager
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import download.AllowedUrlChecker
import download.DownloadListener
import download.DownloadListenerImpl
import download.IntentResolver
import download.UrlFilter
import app.ioc.ServiceLocator
import app.links.UrlBlockingUseCase2
import app.webview.cookies.ToggleListener
import app.webview.cookies.WebViewConfigPublisher
import app.webview2.InjectedJavascriptUseCase
import app.webview2.WebViewScriptInjector
import webview.useragent.UserAgentProvider
import webview.useragent.WebViewUserAgentProvider
import app.web.ConfigStore as ConfigStore2
import web.ConfigStoreImpl

/**
 * The context is the only source of the application context for the user agent and is passed on as
 * is to URL blocking and the external URL launcher.
 */
class WebViewProvidersModule(
    private val context: Context,
    private val webView: CoreWebView
) {

    /**
     * The cookie repository passed here should be the one from createCookieUseCase, so that
     * published settings and cookie writes go through the same object.
     */
    fun createIwaPropertiesUseCase(
        cookieUseCase: CookieRepository,
        jsonCreator: JsonCodec
    ): ToggleListener =
        WebViewConfigPublisher(
            cookieUseCase = cookieUseCase,
            jsonCreator = jsonCreator
        )

    fun createInjectedJavascriptUseCase(
        configStore: ConfigStore2,
        registry: MessagePlugin
    ): InjectedJavascriptUseCase {
        // The injector reads scripts and settings from the config store and works with the plugin
        // registry, so both should be the instances shared with the rest of the graph.
        return WebViewScriptInjector(
            configStore = configStore,
            pluginRegistry = registry
        )
    }

    fun createIntentFactory(): IntentFactory = IntentFactory()

    fun createMessageBridge(
        viewModel: CoreWebViewModel
    ): CoreWebViewAndroidBridge =
        CoreWebViewAndroidBridge(
            viewModel = viewModel
        )

    fun createScreenOrientationBridge(
        activityProvider: ActivityHost
    ): ScreenOrientationBridge =
        ScreenOrientationBridge(activityProvider)

    /**
     * This uses the context parameter rather than the module's field, so the caller decides which
     * context is used to send share intents.
     */
    fun createIntentLauncher(
        context: Context,
        intentFactory: IntentFactory
    ): ShareBridge =
        ShareBridge(
            context,
            intentFactory
        )

    fun createUrlParser(
        coreConfigUrlProvider: WebViewProvider
    ): TextTransformer =
        UrlBuilder(
            coreConfigUrlProvider = coreConfigUrlProvider
        )

    fun createUserAgentUseCase(
        coreConfig: CoreConfig2?
    ): UserAgentProvider {
        // The application context is taken here so that the lambda below keeps no reference to an
        // activity passed as context.
        val appContext = context.applicationContext
        // WebSettings.getDefaultUserAgent runs only when the provider calls the lambda, not when
        // it is created; coreConfig may be null, as getCoreConfig returns when nothing is
        // registered.
        return WebViewUserAgentProvider(
            { WebSettings.getDefaultUserAgent(appContext) },
            coreConfig
        )
    }

    fun createWebChromeClient(
        coreWebViewActivityProvider: ActivityHost,
        webViewVisibilityHandler: VisibilityController,
        messageBridge: CoreWebViewAndroidBridge,
        webViewController: WebViewController,
        screenOrientationBridge: ScreenOrientationBridge
    ): CoreWebChromeClient =
        CoreWebChromeClient(
            coreWebViewActivityProvider,
            webViewVisibilityHandler,
            messageBridge,
            webViewController,
            screenOrientationBridge
        )

    fun createWebViewClient(coreWebViewClientHandler: WebViewCallbacks): CoreWebViewClient =
        CoreWebViewClient(
            coreWebViewClientHandler
        )

    /**
     * The view itself is returned, so visibility changes act directly on the module's CoreWebView.
     */
    fun getVisibilityHandler(): VisibilityController = webView

    fun createAssetReader(
        context: Context
    ): StringSource =
        AssetTextReader(
            context = context
        )

    /**
     * Auth gets the same cookie repository, config provider and config store as the rest of the
     * graph, so tokens and cookies it handles stay consistent with the view model.
     */
    fun createAuthUseCase(
        cookieUseCase: CookieRepository,
        coreConfigProvider: ConfigProvider,
        coreWebViewConfigStore: ConfigStore2
    ): AuthHandler =
        AuthUseCase(
            cookieUseCase = cookieUseCase,
            configProvider = coreConfigProvider,
            configStore = coreWebViewConfigStore
        )

    fun createBridgeUseCase(
        pluginRegistry: MessagePlugin,
        configStore: ConfigStore2,
        webView: WebViewController,
        assetReader: StringSource
    ): WebViewBridge =
        BridgeUseCase(
            pluginRegistry = pluginRegistry,
            configStore = configStore,
            webView = webView,
            assetReader = assetReader
        )

    fun createCapabilitiesUseCase(
        pluginRegistry: MessagePlugin,
        configStore: ConfigStore2
    ): CapabilitiesUseCase =
        CapabilitiesUseCaseImpl(
            pluginRegistry = pluginRegistry,
            webViewConfigStore = configStore
        )

    fun getContext(): Context = context

    /**
     * Syncing combines the cookie repository with the plugin registry, so plugins registered later
     * are seen only if they share this registry instance.
     */
    fun createCookieCombinerUseCase(
        cookieUseCase: CookieRepository,
        registry: MessagePlugin
    ): CookieCombiner =
        CookieSyncer(
            cookieUseCase = cookieUseCase,
            pluginRegistry = registry
        )

    /**
     * The wrapper gets a reference to getCookieManager instead of a CookieManager, so
     * CookieManager.getInstance runs only when the wrapper calls it.
     */
    fun createCookieManagerWrapper(): CookieManagerWrapper =
        WebViewCookieManager(cookieManagerProvider = ::getCookieManager)

    /**
     * This needs the config provider, the cookie manager wrapper and the date provider to exist
     * already; the date provider supplies the dates the writer needs.
     */
    fun createCookieUseCase(
        coreConfigProvider: ConfigProvider,
        cookieManagerWrapper: CookieManagerWrapper,
        dateProvider: DateProvider
    ): CookieRepository =
        CookieWriter(
            coreConfigProvider = coreConfigProvider,
            cookieManagerWrapper = cookieManagerWrapper,
            dateProvider = dateProvider
        )

    /**
     * The CoreConfig2 registered in the ServiceLocator, if any.
     */
    fun getCoreConfig(): CoreConfig2? = ServiceLocator.instance.get(CoreConfig2::class.java)

    /**
     * The provider looks up config both in ServiceLocator.instance and in the given config store,
     * so the store must be the same one used by the other consumers.
     */
    fun createCoreConfigProvider(
        coreWebViewConfigStore: ConfigStore2
    ): ConfigProvider =
        CoreConfigProvider(
            coreIoC = ServiceLocator.instance,
            coreWebViewConfigStore = coreWebViewConfigStore
        )

    fun createCoreConfigUrlProvider(coreConfigProvider: ConfigProvider): WebViewProvider =
        CoreConfigUrlComponentsProvider(coreConfigProvider)

    fun createCapabilitiesBridge(capabilitiesUseCase: CapabilitiesUseCase): CapabilitiesBridge =
        CapabilitiesBridge(
            capabilitiesUseCase = capabilitiesUseCase
        )

    /**
     * The handler combines blocking, allow-list checks, bridge calls, script injection and
     * external-browser opening into the callbacks that CoreWebViewClient forwards to.
     */
    fun createClientHandler(
        viewModel: CoreWebViewModel,
        urlBlockingUseCase: UrlBlockingUseCase2,
        urlAllowListUseCase: UrlFilter,
        bridgeUseCase: WebViewBridge,
        injectedJavascriptUseCase: InjectedJavascriptUseCase,
        externalBrowserUseCase: IntentResolver,
        context: Context
    ): WebViewCallbacks =
        CoreWebViewClientHandler(
            viewModel = viewModel,
            urlBlockingUseCase = urlBlockingUseCase,
            urlAllowListUseCase = urlAllowListUseCase,
            bridgeUseCase = bridgeUseCase,
            injectedJavascriptUseCase = injectedJavascriptUseCase,
            externalBrowserUseCase = externalBrowserUseCase,
            context = context
        )

    /**
     * The factory is built first and always holds this call's dependencies, but it only runs when
     * no model exists yet under the key.
     */
    fun createWebViewModel(
        urlParser: TextTransformer,
        cookieCombinerUseCase: CookieCombiner,
        authUseCase: AuthHandler,
        userAgentUseCase: UserAgentProvider,
        iwaPropertiesUseCase: ToggleListener,
        coreWebViewConfigStore: ConfigStore2,
        pluginCallbacks: PluginMessenger,
        cookieUseCase: CookieRepository,
        bridgeUseCase: WebViewBridge
    ): CoreWebViewModel {
        val factory = CoreWebViewModelFactory(
            urlParser = urlParser,
            cookieCombinerUseCase = cookieCombinerUseCase,
            authUseCase = authUseCase,
            userAgentUseCase = userAgentUseCase,
            iwaPropertiesUseCase = iwaPropertiesUseCase,
            coreWebViewConfigStore = coreWebViewConfigStore,
            pluginCallbacks = pluginCallbacks,
            cookieUseCase = cookieUseCase,
            bridgeUseCase = bridgeUseCase
        )

        // A null result means no activity could be found for the context, which sends control to
        // the unscoped branch below.
        val activity = FragmentActivityResolver.resolve(context)

        // Scope the view model to the hosting activity, keyed by the web view id, when both are available
        return if (activity != null && webView.id != View.NO_ID) {
            // Using the activity as owner stores the model in its ViewModelStore, so it outlives
            // configuration changes and is cleared when the activity finishes.
            val viewModelProvider = ViewModelProvider(
                activity,
                factory
            )
            // The key includes the view id, so with id 42 it is "CoreWebView_42". Views with
            // different ids in one activity get separate models, and the same id gets back the
            // stored model.
            viewModelProvider
                .get("CoreWebView_${webView.id}", CoreWebViewModel::class.java)
                .apply {
                    // A reused model receives this call's objects in place of older ones. The user
                    // agent provider is not among them, so a reused model keeps the one from when
                    // it was first created.
                    updateDependencies(
                        authUseCase = authUseCase,
                        bridgeUseCase = bridgeUseCase,
                        pluginCallbacks = pluginCallbacks,
                        configStore = coreWebViewConfigStore,
                        urlParser = urlParser,
                        cookieCombiner = cookieCombinerUseCase,
                        cookiesUseCase = cookieUseCase,
                        iwaPropertiesUseCase = iwaPropertiesUseCase
                    )
                }
        } else {
            // With no activity, or an id equal to View.NO_ID, the model is built directly and no
            // store keeps it, so each call returns a new model.
            factory.create(CoreWebViewModel::class.java)
        }
    }

    fun createUrlPresenter(): MessageSink =
        ExternalUrlLauncher(context = context)

    /**
     * The download listener delivers what it receives through the external URL launcher built in
     * createUrlPresenter.
     */
    fun createUrlPresenterUseCase(urlPresenter: MessageSink): DownloadListener =
        DownloadListenerImpl(urlPresenter = urlPresenter)

    fun getWebView(): WebViewController = webView

    /**
     * Each call returns a new store, so objects share configuration only when the caller passes
     * them the same instance.
     */
    fun createConfigStore(): ConfigStore2 = ConfigStoreImpl()

    fun createDateProvider(): DateProvider = DateProviderImpl()

    /**
     * The dispatcher links the plugin registry to this module's webView, so plugin calls are sent
     * to that view.
     */
    fun createPluginCallbacks(pluginRegistryInternal: MessagePlugin): PluginMessenger =
        PluginDispatcher(
            pluginRegistry = pluginRegistryInternal,
            coreWebView = webView
        )

    fun createRegexHelper(): UrlMatcher = RegexUrlMatcher()

    fun createUrlAllowListUseCase(
        coreWebViewConfigStore: ConfigStore2,
        regexHelper: UrlMatcher,
        pluginRegistryInternal: MessagePlugin
    ): UrlFilter =
        AllowedUrlChecker(
            coreWebViewConfigStore,
            regexHelper,
            pluginRegistryInternal
        )

    /**
     * The arguments go by position and include the module's webView and context, so blocking
     * decisions can act on this view and open URLs through the external-browser resolver.
     */
    fun createUrlBlockingUseCase(
        coreWebViewConfigStore: ConfigStore2,
        regexHelper: UrlMatcher,
        pluginRegistryInternal: MessagePlugin,
        externalBrowserUseCase: IntentResolver
    ): UrlBlockingUseCase2 =
        UrlBlockingUseCase(
            coreWebViewConfigStore,
            regexHelper,
            pluginRegistryInternal,
            webView,
            context,
            externalBrowserUseCase
        )

    /**
     * The factory only holds the dependencies; every call to create builds a new CoreWebViewModel
     * from the same objects.
     */
    class CoreWebViewModelFactory(
        private val urlParser: TextTransformer,
        private val cookieCombinerUseCase: CookieCombiner,
        private val authUseCase: AuthHandler,
        private val userAgentUseCase: UserAgentProvider,
        private val iwaPropertiesUseCase: ToggleListener,
        private val coreWebViewConfigStore: ConfigStore2,
        private val pluginCallbacks: PluginMessenger,
        private val cookieUseCase: CookieRepository,
        private val bridgeUseCase: WebViewBridge
    ) : ViewModelProvider.Factory {
        // modelClass is ignored and the result is cast to T without a check, so this factory
        // serves only requests for CoreWebViewModel, which is what createWebViewModel asks for.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CoreWebViewModel(
                urlParser = urlParser,
                cookieCombiner = cookieCombinerUseCase,
                authUseCase = authUseCase,
                userAgentUseCase = userAgentUseCase,
                iwaPropertiesUseCase = iwaPropertiesUseCase,
                coreWebViewConfigStore = coreWebViewConfigStore,
                pluginCallbacks = pluginCallbacks,
                cookiesUseCase = cookieUseCase,
                bridgeUseCase = bridgeUseCase
            ) as T
        }
    }

    /**
     * CookieManager.getInstance returns the process-wide WebView cookie manager, so every wrapper
     * reads and writes the same cookie store.
     */
    private fun getCookieManager() = CookieManager.getInstance()
}
