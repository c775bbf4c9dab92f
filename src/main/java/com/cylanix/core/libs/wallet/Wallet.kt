/*
 * Wires the wallet into the host app and serves its requests. It registers itself as a
 * WalletService and adds its web view plugins and a CoreIoC plugin to their registries. Messages
 * from both plugins reach the shared WalletMessageHandler, and CoreIoC messages pass through
 * onReceiveMessage on the way. Deep links run payment callbacks or open wallet pages through
 * launchPageAsync, which waits for WalletPresenterLauncher to call back with the page's result.
 * Balance and free-bet reads run on the IO scope through launchLoggedAsync. Deep-link handlers are
 * registered lazily, guarded by companion flags shared by every instance.
 */
package com.cylanix.core.libs.wallet

import android.net.Uri
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.logging.withLog
import com.cylanix.core.libs.wallet.logging.withLogBlocking
import com.cylanix.core.libs.wallet.plugin.OnMessagingError
import com.cylanix.core.libs.wallet.plugin.PluginSource
import com.cylanix.core.libs.wallet.plugin.WalletCoreWebViewPlugin
import com.cylanix.core.libs.wallet.plugin.WalletMessageHandler
import com.cylanix.core.libs.wallet.plugin.WalletMethod
import com.cylanix.core.libs.wallet.plugin.WalletPluginFactory
import com.cylanix.core.libs.wallet.plugin.CoreIoCAppDomain
import com.cylanix.core.libs.wallet.plugin.WalletPlugin
import com.cylanix.core.libs.wallet.plugin.WalletPluginExecutor
import com.cylanix.core.libs.wallet.braintree.paypal.PayPalWallet
import com.cylanix.core.libs.wallet.braintree.venmo.VenmoPaymentHandler
import com.cylanix.core.libs.wallet.logging.logMessage
import com.cylanix.core.libs.wallet.presenter.WalletPresenterLauncher
import com.cylanix.core.libs.wallet.garvevio.GarvevioAuthorisation
import com.cylanix.core.libs.wallet.usecase.WalletBalanceUseCase
import com.cylanix.core.libs.wallet.usecase.WalletTransactionUseCase
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.WalletStringFormatter
import com.cylanix.core.libs.wallet.utils.getLoggerUm
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.core.libs.wallet.utils.toUrlString
import com.cylanix.coremodules.ioc.TypeAlreadyRegistered
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.libs.loggerum.contract.LogLevel
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import deeplink2.CoreDeepLinks
import deeplink2.DeepLinkPayload
import di.WalletComponent
import wallet.interchecks.InterchecksAuthorization
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.LogSink
import app.wallet.BalanceAggregate as DynamicBalance
import app.wallet.ParsedBalance as Balance
import app.wallet.ProductFilterEntry as FreeBets
import com.cylanix.core.libs.wallet.contract.WalletService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Page launches and deep-link handlers run on coroutineScope, while data reads run on
 * ioCoroutineScope. The function-typed parameters have defaults that callers can replace.
 * loggerUmProvider is called again at each log, so a null sink just skips that log.
 * interchecksNotifyCompletion reports whether an authorisation accepted the URL.
 */
class Wallet(
    private val coreIoC: CoreIoC,
    private val walletPresenter: WalletPresenterLauncher,
    private val getBalanceUseCase: WalletTransactionUseCase,
    private val getFreeBetsUseCase: WalletBalanceUseCase,
    private val coroutineScope: CoroutineScope,
    private val ioCoroutineScope: CoroutineScope,
    private val coreWebViewPluginRegistry: PluginRegistrar,
    private val interacPlugin: WebViewPlugin,
    private val logger: WalletLogger,
    private val resources: WalletStringFormatter,
    private val coreIoCPluginFactory: WalletPluginFactory = WalletPlugin(),
    private val loggerUmProvider: () -> LogSink? = { getLoggerUm(coreIoC) },
    internal val uriProvider: (String) -> Uri = { str -> Uri.parse(str) },
    private val interchecksNotifyCompletion: (String) -> Boolean = { url -> InterchecksAuthorization.handleUrl(url) },
) : WalletLifecycle, WalletService {

    // The app domain is read from CoreConfig each time the page opens, not at construction. So
    // CoreConfig only has to be registered by the time a deep link arrives; if it is missing,
    // getCoreConfig throws at that point.
    private val depositLauncher = LazyPage { depositFundsAsync(getCoreConfig().config?.appDomain) }

    private val withdrawLauncher = LazyPage { withdrawFundsAsync(getCoreConfig().config?.appDomain) }

    // The first access looks up CoreDeepLinks and may register the handlers. If the lookup throws,
    // Kotlin's lazy keeps no value and tries again on the next access.
    private val deepLinks: CoreDeepLinks by lazy { initDeepLinks() }

    // One handler serves both the web view plugin and the CoreIoC plugin. It is created on first
    // use, which happens during initialize.
    private val messageHandler: WalletPluginExecutor by lazy {
        WalletMessageHandler(
            wallet = this,
            logger = logger,
            loggerUmProvider = loggerUmProvider,
        )
    }

    // Registration order: the service itself, then the interac plugin, then the wallet web view
    // plugin, then the CoreIoC plugin. withLogBlocking runs the block on the calling thread and
    // logs success or failure under the formatted initialization name.
    override fun initialize() {
        val initializationName = resources.formatString(R.string.wallet_initialization)
        logger.withLogBlocking(
            name = "WalletInitialization",
            successMessage = { _: Unit -> resources.formatString(R.string.wallet_log_result, initializationName) },
            failureMessage = resources.formatString(R.string.wallet_log_end, initializationName),
            block = {
                coreIoC.add(WalletService::class.java, this)
                coreWebViewPluginRegistry.registerPlugin(interacPlugin)
                coreWebViewPluginRegistry.registerPlugin(
                    WalletCoreWebViewPlugin(
                        scope = coroutineScope,
                        pluginExecutor = messageHandler,
                        loggerUmProvider = loggerUmProvider,
                    ),
                )
                val methodNames = WalletMethod.entries.map { it.rawValue }.toSet()
                val plugin = coreIoCPluginFactory.createPlugin(methodNames) { _, methodName, payload ->
                    onReceiveMessage(methodName, payload).getOrThrow()
                }
                try {
                    // A second registration raises TypeAlreadyRegistered. It is logged as an error
                    // and swallowed, so this step does not fail when initialize runs again.
                    coreIoC.register(plugin)
                } catch (_: TypeAlreadyRegistered) {
                    loggerUmProvider()?.logWithData(
                        LogEntry(
                            level = LogLevel.ERROR,
                            message = "WalletUM um-wallet already registered with CoreIoC",
                        ),
                    )
                }
            },
        )
    }

    // Maps a raw method name to a WalletMethod and runs it with the source marked as CoreIoC. An
    // unknown name is logged and returned as a MethodNotFound failure without calling the handler.
    private suspend fun onReceiveMessage(methodName: String, payload: String): Result<String> {
        val method = WalletMethod.fromRawValue(methodName)
        if (method == null) {
            val error = OnMessagingError.MethodNotFound(PluginSource.CoreIoC, methodName)
            // A null error message is logged as an empty string.
            loggerUmProvider()?.logWithData(
                LogEntry(
                    level = LogLevel.ERROR,
                    message = error.message ?: "",
                ),
            )
            return Result.failure(error)
        }
        // A payload that does not parse gives a null app domain, but the method still runs.
        val appDomain = CoreIoCAppDomain.parse(payload)?.toDomain()
        return messageHandler.execute(method, payload, appDomain, PluginSource.CoreIoC)
    }

    // Every caller uses config?.appDomain, so a registered CoreConfig with a null config passes a
    // null domain on to the page.
    private fun getCoreConfig(): CoreConfig {
        return coreIoC.get(CoreConfig::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")
    }

    private fun getDeepLinkBasePath(): String {
        return deepLinks.toUrlString()
    }

    private fun isInterchecksRoute(url: String): Boolean {
        return url.contains("interchecks")
    }

    private fun isTopUpAmountRoute(url: String): Boolean {
        // Also matches when the text appears only in the query, for example
        // "/account/deposit?topUpAmount=20".
        return url.contains("topUpAmount")
    }

    // Always returns true once done. An interchecks link never opens the fallback page. Any other
    // link opens the fallback and waits for the page's result, so the deep-link deferred completes
    // only when that page closes.
    private suspend fun handleInterchecksRoute(url: String, fallback: LazyPage): Boolean {
        if (isInterchecksRoute(url)) {
            // The payout authorisation in progress matches the whole link against its callback URL.
            if (!interchecksNotifyCompletion(url)) {
                // No authorisation took the link: the page resumes the flow it names. Launched,
                // not awaited, so the route completes without waiting for the page.
                coroutineScope.launch {
                    launchPageAsync<Any?>(WalletDestination.ResumeFlow(url), null).await()
                }
            }
        } else {
            fallback.open().await()
        }
        return true
    }

    private fun createTopUpLazy(balanceRequired: Float, topUpAmount: Float): LazyPage {
        // Each top-up link builds its own page with the amounts captured, unlike the shared
        // deposit and withdraw launchers.
        return LazyPage {
            topUpFundsAsync(balanceRequired, topUpAmount, getCoreConfig().config?.appDomain)
        }
    }

    private fun parseQueryParameters(url: String, uriProvider: (String) -> Uri): Map<String, String?> {
        val uri = uriProvider(url)
        // On repeated keys, Uri.getQueryParameter gives the first value, so "?a=1&a=2" maps a to
        // "1".
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
    }

    // Returns (topUpAmount, balanceRequired) in that order.
    // "...?topUpAmount=20&balanceRequired=5.5" gives (20f, 5.5f). A missing or non-numeric value,
    // such as "abc", becomes 0f.
    internal fun parseTopUpParams(url: String, uriProvider: (String) -> Uri = this.uriProvider): Pair<Float, Float> {
        val params = parseQueryParameters(url, uriProvider)
        val topUpAmount = params["topUpAmount"]?.toFloatOrNull() ?: 0f
        val balanceRequired = params["balanceRequired"]?.toFloatOrNull() ?: 0f
        return topUpAmount to balanceRequired
    }

    private fun initDeepLinks(): CoreDeepLinks {
        val deepLinks = coreIoC.get(CoreDeepLinks::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreDeepLinks is registered on CoreIoC")
        // The flag lives in the companion, so the handlers are registered at most once per
        // process. A later Wallet instance gets CoreDeepLinks without registering, and the
        // handlers keep calling the first instance.
        if (deepLinksRegistered.compareAndSet(false, true)) {
            registerDeepLinkHandlers(deepLinks)
        }
        return deepLinks
    }

    private fun registerDeepLinks(
        deepLinks: CoreDeepLinks,
        vararg routes: Pair<String, (DeepLinkPayload) -> Deferred<Boolean>>,
    ) {
        // Each path is registered with its handler, and the handler gets the full payload. Every
        // handler here returns a Deferred<Boolean>.
        for ((path, handler) in routes) {
            deepLinks.registerPathWithPayload(path) { receivedPath -> handler(receivedPath) }
        }
    }

    private fun registerDeepLinkHandlers(deepLinks: CoreDeepLinks) {
        registerDeepLinks(
            deepLinks,
            // Both handlers see every Braintree return link, in this order; true is returned
            // whatever either does.
            "/braintree-payments" to { payload: DeepLinkPayload ->
                coroutineScope.async {
                    PayPalWallet.handleCallbackPath(payload.incomingLink)
                    VenmoPaymentHandler.dispatchCallback(payload.incomingLink)
                    true
                }
            },
            "/onetouch" to { payload: DeepLinkPayload ->
                coroutineScope.async { PayPalWallet.handleCallbackPath(payload.incomingLink); true }
            },
            "/x-callback-url/vzero/auth/venmo/success" to { payload: DeepLinkPayload ->
                coroutineScope.async { VenmoPaymentHandler.dispatchCallback(payload.incomingLink); true }
            },
            "/x-callback-url/vzero/auth/venmo/cancel" to { payload: DeepLinkPayload ->
                coroutineScope.async { VenmoPaymentHandler.dispatchCallback(payload.incomingLink); true }
            },
            "/x-callback-url/vzero/auth/venmo/error" to { payload: DeepLinkPayload ->
                coroutineScope.async { VenmoPaymentHandler.dispatchCallback(payload.incomingLink); true }
            },
            "/wallet/deposit/garvevio-callback" to { _: DeepLinkPayload ->
                GarvevioAuthorisation.isIdle
                // Answers true at once, already completed, without launching anything on the
                // scopes.
                CompletableDeferred(true)
            },
            "/account/deposit" to { payload: DeepLinkPayload ->
                coroutineScope.async {
                    val url = payload.incomingLink
                    // A topUpAmount link gets a fresh top-up page built from its query. Any other
                    // deposit link reuses depositLauncher.
                    val launcher = if (isTopUpAmountRoute(url)) {
                        // Destructured in parseTopUpParams' order, then passed to createTopUpLazy
                        // with balanceRequired first.
                        val (topUpAmount, balanceRequired) = parseTopUpParams(url)
                        createTopUpLazy(balanceRequired, topUpAmount)
                    } else {
                        depositLauncher
                    }
                    handleInterchecksRoute(url, launcher)
                }
            },
            "/withdrawals" to { payload: DeepLinkPayload ->
                coroutineScope.async {
                    // Withdrawal and refund links share withdrawLauncher, so both open the same
                    // Withdraw destination when not interchecks.
                    handleInterchecksRoute(payload.incomingLink, withdrawLauncher)
                }
            },
            "/payout/refunds-interchecks" to { payload: DeepLinkPayload ->
                coroutineScope.async {
                    handleInterchecksRoute(payload.incomingLink, withdrawLauncher)
                }
            },
        )
    }

    private fun registerAccountDeepLinks(deepLinks: CoreDeepLinks) {
        // Uses a separate flag from the main handlers, so these three paths are also registered at
        // most once per process. Each handler starts its page without waiting and answers true
        // straight away.
        if (accountDeepLinksRegistered.compareAndSet(false, true)) {
            registerDeepLinks(
                deepLinks,
                "/account/tax-information" to { _: DeepLinkPayload ->
                    showTaxAsync(getCoreConfig().config?.appDomain)
                    CompletableDeferred(true)
                },
                "/account/activity-statement" to { _: DeepLinkPayload ->
                    showActivityAsync(getCoreConfig().config?.appDomain)
                    CompletableDeferred(true)
                },
                "/account/transactions" to { _: DeepLinkPayload ->
                    showTransactionsAsync(getCoreConfig().config?.appDomain)
                    CompletableDeferred(true)
                },
            )
        }
    }

    // The typed and Json readers share a name resource and a logging callback. The callback runs
    // after withLog returns, before the deferred completes.
    override fun getBalancesAsync(): Deferred<Set<Balance>?> {
        return launchLoggedAsync(
            nameRes = R.string.wallet_balances,
            onBeforeReturn = ::logBalancesFailure,
            block = {
                getBalanceUseCase.getBalances()
            },
        )
    }

    override fun getDynamicBalancesAsync(
        vararg contexts: String,
        appDomain: AppDomain?,
    ): Deferred<List<DynamicBalance>?> {
        return launchLoggedAsync(
            nameRes = R.string.wallet_dynamic_balances,
            onBeforeReturn = ::logDynamicBalancesFailure,
            block = {
                getBalanceUseCase.getDynamicBalances(
                    *contexts,
                    appDomain = appDomain,
                )
            },
        )
    }

    // Same logging as getBalancesAsync, but it returns the use case's raw string instead of parsed
    // balances.
    fun getBalancesJsonAsync(): Deferred<String?> {
        return launchLoggedAsync(
            nameRes = R.string.wallet_balances,
            onBeforeReturn = ::logBalancesFailure,
            block = {
                getBalanceUseCase.getBalancesRaw()
            },
        )
    }

    // The contexts are spread unchanged into the use case, and appDomain is passed by name because
    // it follows the vararg.
    fun getDynamicBalancesJsonAsync(
        vararg contexts: String,
        appDomain: AppDomain?,
    ): Deferred<String?> {
        return launchLoggedAsync(
            nameRes = R.string.wallet_dynamic_balances,
            onBeforeReturn = ::logDynamicBalancesFailure,
            block = {
                getBalanceUseCase.getDynamicBalancesRaw(
                    *contexts,
                    appDomain = appDomain,
                )
            },
        )
    }

    override fun getFreeBetsAsync(): Deferred<Set<FreeBets>?> {
        return launchLoggedAsync(
            nameRes = R.string.wallet_free_bets,
            onBeforeReturn = ::logFreeBetsFailure,
            block = {
                getFreeBetsUseCase.getFreeBets()
            },
        )
    }

    fun getFreeBetsJsonAsync(): Deferred<String?> {
        return launchLoggedAsync(
            nameRes = R.string.wallet_free_bets,
            onBeforeReturn = ::logFreeBetsFailure,
            block = {
                getFreeBetsUseCase.getFreeBetsRaw()
            },
        )
    }

    // Completes when the presenter reports the page's result. The value is not checked against
    // Unit.
    override fun showTransactionsAsync(appDomain: AppDomain?): Deferred<Unit> {
        return launchPageAsync(
            destination = WalletDestination.Transactions,
            appDomain = appDomain,
        )
    }

    override fun showAccountHomeAsync(
        appDomain: AppDomain?
    ): Deferred<Unit> {
        return launchPageAsync(
            destination = WalletDestination.Home,
            appDomain = appDomain,
        )
    }

    override fun depositFundsAsync(appDomain: AppDomain?): Deferred<Unit> {
        return launchPageAsync(
            destination = WalletDestination.Deposit,
            appDomain = appDomain,
        )
    }

    override fun withdrawFundsAsync(appDomain: AppDomain?): Deferred<Unit> {
        return launchPageAsync(
            destination = WalletDestination.Withdraw,
            appDomain = appDomain,
        )
    }

    override fun modularDepositAsync(appDomain: AppDomain?): Deferred<Unit> {
        return launchPageAsync(
            destination = WalletDestination.ModularDeposit,
            appDomain = appDomain,
        )
    }

    override fun showActivityAsync(appDomain: AppDomain?): Deferred<Unit> {
        return launchPageAsync(
            destination = WalletDestination.Activity,
            appDomain = appDomain,
        )
    }

    override fun showTaxAsync(appDomain: AppDomain?): Deferred<Unit> {
        return launchPageAsync(
            destination = WalletDestination.TaxInfo,
            appDomain = appDomain,
        )
    }

    // The Float comes from the page's callback value. The destination takes the amounts by name,
    // so argument order here cannot swap them.
    override fun topUpFundsAsync(balanceRequired: Float, topUpAmount: Float, appDomain: AppDomain?): Deferred<Float?> {
        return launchPageAsync(
            destination = WalletDestination.TopUpFunds(topUpAmount = topUpAmount, balanceRequired = balanceRequired),
            appDomain = appDomain,
        )
    }

    // Runs on coroutineScope and suspends until the presenter calls back. If the presenter never
    // calls back, the deferred never completes. A second callback still notifies and logs, but
    // complete then returns false and the first value stands.
    private fun <T> launchPageAsync(
        destination: WalletDestination,
        appDomain: AppDomain?,
    ): Deferred<T> {
        // Ensures the deep links are registered before a page is opened.
        deepLinks
        return coroutineScope.async {
            val result = CompletableDeferred<T>()
            logger.logEvent(destination)
            walletPresenter.launchPresenter(appDomain, destination) { value: Any? ->
                notifyPageChanged(destination)
                // The page's result is logged before anyone awaiting it resumes.
                logger.logPayload(destination, value)
                @Suppress("UNCHECKED_CAST")
                result.complete(value as T)
            }
            result.await()
        }
    }

    // Only TopUpFunds posts the balance-may-have-changed message. Every other destination is
    // ignored here.
    fun notifyPageChanged(destination: WalletDestination) {
        if (destination is WalletDestination.TopUpFunds) {
            logger.logMessage("aw-webview/bridge/to-react/balance-may-have-changed", null, true)
        }
    }

    // The name and messages are formatted inside the IO coroutine, around the name from nameRes.
    // For example, R.string.wallet_balances is passed into the start, result and end strings.
    private fun <T : Any> launchLoggedAsync(
        nameRes: Int,
        onBeforeReturn: (() -> Unit)?,
        block: suspend () -> T?
    ): Deferred<T?> = ioCoroutineScope.async {
        val walletThread = resources.formatString(nameRes)
        val result = withLog(
            logger = logger,
            name = walletThread,
            pendingMessage = resources.formatString(R.string.wallet_log_start, walletThread),
            successMessage = { _: T -> resources.formatString(R.string.wallet_log_result, walletThread) },
            failureMessage = resources.formatString(R.string.wallet_log_end, walletThread),
            block = { block() },
        )
        // Runs after withLog returns, so the entry is logged before anyone awaiting the result
        // resumes.
        onBeforeReturn?.invoke()
        result
    }

    override fun release() {
        // Reading deepLinks here also runs initDeepLinks if no page has opened yet, so release
        // registers the main handlers too.
        registerAccountDeepLinks(deepLinks)
    }

    private fun logBalancesFailure() {
        loggerUmProvider()?.logWithData(balancesLogEntry, null)
    }

    private fun logFreeBetsFailure() {
        loggerUmProvider()?.logWithData(freeBetsLogEntry, null)
    }

    private fun logDynamicBalancesFailure() {
        loggerUmProvider()?.logWithData(dynamicBalancesLogEntry, null)
    }

    companion object {
        /**
         * Builds the shared Wallet through WalletComponent on first access to instance, and
         * returns the same object after that.
         */
        private val coreLogger = lazy {
            WalletComponent.provideWallet()
        }

        /**
         * Kept in the companion rather than per instance, so registration state is shared by every
         * Wallet in the process.
         */
        private val deepLinksRegistered = AtomicBoolean(false)
        private val accountDeepLinksRegistered = AtomicBoolean(false)

        val instance: Wallet
            get() = coreLogger.value

        /**
         * Each entry is built once, on first use, and reused for every later log.
         */
        private val balancesLog = lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "Balances returning to product app",
            )
        }

        private val balancesLogEntry: LogEntry
            get() = balancesLog.value

        private val freeBetsLog = lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "FreeBets returning to product app",
            )
        }

        private val freeBetsLogEntry: LogEntry
            get() = freeBetsLog.value

        private val dynamicBalancesLog = lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "DynamicBalances returning to product app",
            )
        }

        private val dynamicBalancesLogEntry: LogEntry
            get() = dynamicBalancesLog.value
    }
}

/** A wallet page opened on demand: each [open] launches it again and returns its result. */
internal class LazyPage(private val launch: () -> Deferred<*>) {
    /**
     * Each call runs the launch lambda again, so every open starts a new page and returns its own
     * deferred.
     */
    fun open(): Deferred<*> = launch()
}
