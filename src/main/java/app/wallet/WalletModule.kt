/*
 * Builds the wallet's object graph on first use and hands out payment handlers and loggers to
 * callers. Each shared piece sits in a Kotlin lazy, so it is built at most once, when first
 * needed. The chain runs from getWallet through the presenters and use cases down to one OkHttp
 * client, whose interceptors take the ServiceLocator instance. Provider lambdas are passed where a
 * dependency must be looked up each time it is used. The public PayPal, Venmo, Interchecks and
 * Garvevio functions build new loggers and clients on every call and pass them to getOrCreate
 * factories.
 */
package app.wallet

import android.content.Context
import android.net.Uri
import coreconfig.ICoreConfig as CoreConfig2
import app.api.CoreApiIdentities
import app.interac.InteracPlugin
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import logging.LogSink
import app.payments.ClientFactory
import com.cylanix.coremodules.px.contract.ICorePx as CorePxProvider
import garvevio.LightboxLauncher
import garvevio.LightboxLauncherImpl
import garvevio.GarvevioPayments
import com.cylanix.core.libs.wallet.Wallet
import com.cylanix.core.libs.wallet.braintree.paypal.PayPalFlowLauncher
import com.cylanix.core.libs.wallet.braintree.paypal.PayPalPendingRequestPrefsStorage
import com.cylanix.core.libs.wallet.braintree.paypal.PayPalRequestHandler
import com.cylanix.core.libs.wallet.braintree.paypal.PayPalTokenHandler
import com.cylanix.core.libs.wallet.braintree.paypal.PayPalWallet
import com.cylanix.core.libs.wallet.braintree.venmo.VenmoLauncher2
import com.cylanix.core.libs.wallet.braintree.venmo.VenmoPaymentHandler
import com.cylanix.core.libs.wallet.braintree.venmo.VenmoPendingRequestPrefsStorage
import com.cylanix.core.libs.wallet.braintree.venmo.VenmoRequestHandler
import com.cylanix.core.libs.wallet.braintree.venmo.VenmoTokenHandler
import com.cylanix.core.libs.wallet.logging.DefaultEventLogger
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.network.ApiIdentitiesProvider
import com.cylanix.core.libs.wallet.network.AuthInterceptor
import com.cylanix.core.libs.wallet.network.RawJsonLoggingInterceptor
import com.cylanix.core.libs.wallet.network.VersionHeaderInterceptor
import com.cylanix.core.libs.wallet.plugin.WalletPlugin
import com.cylanix.core.libs.wallet.presenter.PaymentPresenter
import com.cylanix.core.libs.wallet.presenter.WalletPresenter
import com.cylanix.core.libs.wallet.garvevio.GarvevioAuthorisation
import com.cylanix.core.libs.wallet.usecase.GetBalanceUseCase
import com.cylanix.core.libs.wallet.usecase.GetFreeBetsUseCase
import com.cylanix.core.libs.wallet.usecase.WalletBalanceUseCase
import com.cylanix.core.libs.wallet.usecase.WalletTransactionUseCase
import com.cylanix.core.libs.wallet.utils.CustomTabsHelper
import com.cylanix.core.libs.wallet.utils.IntentUrlOpener
import com.cylanix.core.libs.wallet.utils.WalletStringFormatter
import com.cylanix.core.libs.wallet.utils.getLoggerUm
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import wallet.interchecks.InterchecksAuthorization
import wallet.interchecks.InterchecksPayments

object WalletModule {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build each object once. If
     * an initializer throws, nothing is stored and the next access tries again.
     */
    private val walletLazy = lazy { createWallet() }
    private val coreApiLazy = lazy { createCoreApi() }
    private val pxInterceptorLazy = lazy { createPxInterceptor() }
    /**
     * Unlike the lazies, this lambda looks up CoreApiIdentities on every call. The use case
     * therefore sees whatever is registered at that moment, and gets an IllegalArgumentException
     * if nothing is.
     */
    private val coreApiIdentitiesProvider: () -> CoreApiIdentities = { provideCoreApiIdentities() }
    private val authInterceptorLazy = lazy { createAuthInterceptor() }
    private val networkInterceptorLazy = lazy { createNetworkInterceptor() }
    private val sessionStoreLazy = lazy { createSessionStore() }
    private val okHttpClientLazy = lazy { createOkHttpClient() }
    private val apiClientLazy = lazy { createApiClient() }
    /**
     * Not cached, and its result is nullable. Each invocation re-runs getLoggerUm against the
     * service locator.
     */
    private val loggerProvider: () -> LogSink? = { createUmLogger() }
    private val getBalanceUseCaseLazy = lazy { createGetBalanceUseCase() }
    private val getFreeBetsUseCaseLazy = lazy { createGetFreeBetsUseCase() }
    private val walletPresenterLazy = lazy { createWalletPresenter() }
    private val webViewPresenterLazy = lazy { createWebViewPresenter() }

    /**
     * Every service lookup in this object goes through this one instance.
     */
    fun getCoreApi(): CoreIoC = coreApiLazy.value

    fun getWallet(): Wallet = walletLazy.value

    /**
     * Each call makes a new logger bound to the given context and passes it to
     * InterchecksAuthorization.getOrCreate, together with the shared logger provider.
     */
    fun createCustomTabsLauncher(
        context: Context,
        customTabsHelper: CustomTabsHelper,
        uriProvider: (String) -> Uri
    ): InterchecksPayments {
        val logger = createLogger(context)
        return InterchecksAuthorization.getOrCreate(
            customTabsHelper = customTabsHelper,
            uriProvider = uriProvider,
            logger = logger,
            loggerUmProvider = loggerProvider
        )
    }

    fun createPayPalRequest(
        context: Context,
        authorization: String,
        returnUrl: Uri,
        urlScheme: String?
    ) = ClientFactory(context).createPayPalClient(authorization, returnUrl, urlScheme)

    fun createPayPalStorage(context: Context) = PayPalPendingRequestPrefsStorage(context)

    /**
     * The logger and the PayPalFlowLauncher are created anew on every call, before getOrCreate
     * receives them.
     */
    fun createPayPalManager(context: Context): PayPalRequestHandler =
        PayPalWallet.getOrCreate(
            logger = createLogger(context),
            presenter = createPayPalClient(context),
            loggerUmProvider = loggerProvider
        )

    fun createVenmoRequest(
        context: Context,
        authorization: String,
        returnUrl: Uri,
        urlScheme: String?
    ) = ClientFactory(context).createVenmoClient(authorization, returnUrl, urlScheme)

    fun createVenmoStorage(context: Context) = VenmoPendingRequestPrefsStorage(context)

    /**
     * Follows the same pattern as createPayPalManager, with a VenmoLauncher2 client.
     */
    fun createVenmoManager(context: Context): VenmoRequestHandler =
        VenmoPaymentHandler.getOrCreate(
            logger = createLogger(context),
            presenter = createVenmoClient(context),
            loggerUmProvider = loggerProvider
        )

    /**
     * config may be null and is passed through unchanged. The lightbox launcher and the logger are
     * built from the same context.
     */
    fun createGarvevioManager(context: Context, config: CoreConfig2?): GarvevioPayments =
        GarvevioAuthorisation.getOrCreate(
            activityPresenter = createNativeBridge(context),
            configProvider = config,
            logger = createLogger(context),
            loggerUmProvider = loggerProvider
        )
    /**
     * Like the version header interceptor, it receives the service locator itself rather than
     * values read from it.
     */
    private fun createAuthInterceptor(): AuthInterceptor = AuthInterceptor(getCoreApi())

    private fun createPayPalClient(context: Context): PayPalTokenHandler =
        PayPalFlowLauncher(context = context, loggerUmProvider = loggerProvider)

    private fun createVenmoClient(context: Context): VenmoTokenHandler =
        VenmoLauncher2(context = context, loggerUmProvider = loggerProvider)

    private fun getAuthInterceptor() = authInterceptorLazy.value

    private fun createNetworkInterceptor() = VersionHeaderInterceptor(getCoreApi())

    private fun getNetworkInterceptor() = networkInterceptorLazy.value

    /**
     * Builds the raw JSON logging interceptor that the client adds last. Its logger has no
     * context, so string formatting falls back to the core config's context.
     */
    private fun createSessionStore(): RawJsonLoggingInterceptor = RawJsonLoggingInterceptor(createLogger())

    /**
     * The throw happens on first use of the HTTP client, not when the module loads, if
     * CorePxProvider is unregistered or has no interceptor. Because lazy keeps nothing after a
     * throw, a later call retries.
     */
    private fun createPxInterceptor() =
        getCoreApi().getService(CorePxProvider::class.java)?.interceptor ?: throw IllegalArgumentException("Make sure to initialize ICorePx")

    private fun getPxInterceptor() = pxInterceptorLazy.value

    private fun getCoreApiIdentities(): CoreApiIdentities =
        getCoreApi().getService(CoreApiIdentities::class.java) ?: throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")

    private fun provideCoreApiIdentities(): CoreApiIdentities = getCoreApiIdentities()

    private fun getSessionStore() = sessionStoreLazy.value

    private fun getOkHttpClient() = okHttpClientLazy.value

    /**
     * The OkHttp client is supplied as a lambda, so building the api client does not build the
     * OkHttp client or its interceptors. That happens on the lambda's first call.
     */
    private fun createApiClient() = ApiIdentitiesProvider(getCoreApi(), okHttpClientProvider = { provideOkHttpClient() })

    private fun getApiClient() = apiClientLazy.value

    private fun provideOkHttpClient(): OkHttpClient {
        return getOkHttpClient()
    }

    private fun getWalletPresenter() = walletPresenterLazy.value

    private fun createWalletPresenter() = WalletPresenter(getCoreApi(), getWebViewPresenter())

    private fun getWebViewPresenter() = webViewPresenterLazy.value

    private fun createUmLogger(): LogSink? = getLoggerUm(coreIoC = getCoreApi())

    /**
     * OkHttp runs application interceptors in the order they were added. A request passes through
     * the auth, version header and px interceptors before the raw JSON logger sees it, and the
     * response returns through them in reverse order. A missing px service makes this builder
     * throw and leaves the client unbuilt.
     */
    private fun createOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(getAuthInterceptor())
        .addInterceptor(getNetworkInterceptor())
        .addInterceptor(getPxInterceptor())
        .addInterceptor(getSessionStore())
        .build()

    /**
     * The balance use case gets identities through the provider. The free bets use case gets only
     * the api client and the logger provider.
     */
    private fun createGetBalanceUseCase() = GetBalanceUseCase(getApiClient(), coreApiIdentitiesProvider, loggerProvider)

    private fun createGetFreeBetsUseCase() = GetFreeBetsUseCase(getApiClient(), loggerProvider)

    private fun getBalanceUseCase(): WalletTransactionUseCase = getBalanceUseCaseLazy.value

    private fun getFreeBetsUseCase(): WalletBalanceUseCase = getFreeBetsUseCaseLazy.value

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope.
     * These scopes are made only inside createWallet, which runs within the wallet lazy.
     */
    private fun createDefaultScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun createIoScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun createWebView(context: Context) = CoreWebView(context)

    /**
     * Building the wallet pulls in both presenters and both use cases, and through the use cases
     * the api client. The scopes, Interac plugin, logger and resource provider are created here,
     * while PluginRegistry.instance is shared.
     */
    private fun createWallet() = Wallet(
        getCoreApi(),
        getWalletPresenter(),
        getBalanceUseCase(),
        getFreeBetsUseCase(),
        createIoScope(),
        createDefaultScope(),
        PluginRegistry.instance,
        createInteracPlugin(),
        createLogger(),
        createResourceProvider(),
        coreIoCPluginFactory = WalletPlugin(),
        loggerUmProvider = loggerProvider,
    )

    private fun createInteracPlugin() = InteracPlugin(createUtils(), createLogger(), loggerProvider)

    /**
     * IntentUrlOpener receives the same service locator that getCoreApi returns.
     */
    private fun createUtils() = IntentUrlOpener(ServiceLocator.instance)

    /**
     * Not cached: each call returns a new DefaultEventLogger. Its resource provider is tied to
     * context when one is given.
     */
    fun createLogger(context: Context? = null): WalletLogger = DefaultEventLogger(
        getCoreApi(),
        resources = createResourceProvider(context)
    )

    // Without a given context, the one held by the registered core config is used.
    private fun createResourceProvider(context: Context? = null): WalletStringFormatter =
        WalletStringFormatter { formatResId, args ->
            val ctx = context ?: getCoreApi()
                .getService(CoreConfig2::class.java)?.context
                ?: error("No Context available for ResourceProvider")
            // The context is resolved when a string is formatted, not when the provider is made.
            // The error therefore surfaces only at format time, when no context was passed and no
            // core config with a context is registered.
            ctx.getString(formatResId, *args)
        }

    /**
     * PaymentPresenter receives this module itself and a factory that makes a new CoreWebView for
     * each context it is given. The wallet presenter shares this one instance through its lazy.
     */
    private fun createWebViewPresenter() = PaymentPresenter(
        getCoreApi(),
        this,
        coreWebViewFactory = { context -> createWebView(context) }
    )

    private fun createNativeBridge(context: Context): LightboxLauncher = LightboxLauncherImpl(context = context)

    /**
     * The service locator singleton backs every lookup, and coreApiLazy only caches the reference
     * to it.
     */
    private fun createCoreApi(): CoreIoC = ServiceLocator.instance
}
