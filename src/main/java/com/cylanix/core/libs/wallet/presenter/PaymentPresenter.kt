/*
 * Builds the wallet's web views and answers the messages their pages post back. createWebView sets
 * the page source, then installs a message handler that routes navigation, completion, top-up and
 * app-schema messages either to the caller's onCompletion or to the page's reply deferred. Payment
 * messages go to one of four launchers through the handlers map. Each launcher checks its
 * preconditions, then goes through launchPaymentUrl, which rejects a null payload and picks a URL
 * before calling a provider object made by WalletModule. The app schema and deep-link origins are
 * read from CoreDeepLinks in CoreIoC on each call, not cached.
 */
package com.cylanix.core.libs.wallet.presenter

import android.content.Context
import android.net.Uri
import com.cylanix.core.libs.wallet.WalletMarker
import com.cylanix.core.libs.wallet.WalletDestination as WalletPage
import com.cylanix.core.libs.wallet.utils.CustomTabsHelper
import com.cylanix.core.libs.wallet.utils.ErrorStatus
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.PaymentProvider
import com.cylanix.core.libs.wallet.utils.buildUri
import com.cylanix.core.libs.wallet.utils.completeWithError
import com.cylanix.core.libs.wallet.utils.completeWithJson
import com.cylanix.core.libs.wallet.utils.findStringByKey
import com.cylanix.core.libs.wallet.utils.getLoggerUm
import com.cylanix.core.libs.wallet.utils.getThemeName
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.core.libs.wallet.utils.matchesProvider
import com.cylanix.core.libs.wallet.utils.openUrl
import com.cylanix.core.libs.wallet.utils.toProviderMethod
import com.cylanix.core.libs.wallet.utils.toUrlString
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.libs.loggerum.contract.LogLevel
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import deeplink2.CoreDeepLinks
import app.wallet.WalletModule
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import logging.LogSink
import org.json.JSONObject
import app.web.CoreWebViewConfig
import java.net.URI

class PaymentPresenter(
    private val coreIoC: CoreIoC,
    private val dependencyProvider: WalletModule,
    private val coreWebViewFactory: WalletSimpleWebViewFactory,
    private val uriProvider: (String) -> Uri = Uri::parse,
    private val customTabsHelper: CustomTabsHelper = CustomTabsHelper(),
    private val loggerUmProvider: () -> LogSink? = { loggerUm(coreIoC) },
) : WalletWebViewFactory {
    // Resolved on first use, in the Garvevio launch, and throws there if CoreConfig is not
    // registered.
    private val coreConfig by lazy {
        requireNotNull(coreIoC.get(CoreConfig::class.java))
    }
    // Fixed log entries for payment requests, built lazily on first use and then shared by every
    // presenter instance.
    private object PaymentLogs {
        val malformed by lazy {
            LogEntry(
                level = LogLevel.ERROR,
                message = "Payment request malformed",
            )
        }
        val received by lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "Payment request received",
            )
        }
    }
    // Routes a payment method name to its launcher. The keys are the companion constants, which
    // are the same strings as the methods of PageTopics.PaymentTopic, so a method the page
    // advertises finds its handler here.
    private val handlers: Map<String, (CompletableDeferred<String>?, String?, Context) -> Unit> = mapOf(
        PaymentTopic to ::launchGarvevio,
        InterchecksTopic to ::launchInterchecks,
        PaypalTopic to ::launchPayPal,
        VenmoTopic to ::launchVenmo,
    )

    override fun createWebView(
        context: Context,
        page: WalletPage,
        appDomain: AppDomain?,
        onCompletion: (Any?) -> Unit,
    ): CoreWebView {
        val webView = coreWebViewFactory.createSimpleWebView(context)
        // Only WalletMarker pages get the theme query, so a path "/wallet" with theme "dark"
        // becomes "/wallet?theme=dark"; any other page loads its path unchanged.
        webView.source = if (page is WalletMarker) {
            "${page.path}$ThemeParam${context.getThemeName()}"
        } else {
            page.path
        }

        // Called for each page message with the topic, the method, the raw JSON payload and an
        // optional deferred for replying to the page. Branches are tried in order and the first
        // match wins; a message matching none is ignored.
        val messageHandler: (String, String, String?, CompletableDeferred<String>?) -> Unit = { topic, method, payload, onMessage ->
            when {
                topic.matches(PageTopics.NavigationTopic, method) -> {
                    // The payload is JSON; a missing, blank or unparsable payload gives null, so
                    // only an explicit "close" value ends the flow.
                    val elementId = payload.extractJsonString("page")
                    if (elementId == "close") {
                        onCompletion(page.payload)
                    }
                }
                topic.matches(PageTopics.CompleteTopic, method) -> {
                    onCompletion(page.success())
                }

                // This branch needs the page to be WalletPage.TopUpFunds, since the cast throws
                // for any other page type.
                topic.matches(PageTopics.TopUpCompleteTopic, method) -> {
                    val newBalanceString = payload.extractJsonString("newBalance")
                    // A "newBalance" of "12.5" becomes 12.5f; a missing or non-numeric value
                    // becomes null and is still passed to success.
                    val newBalance = newBalanceString?.toFloatOrNull()
                    onCompletion((page as WalletPage.TopUpFunds).success(newBalance))
                }

                topic.matches(PageTopics.AppSchemaTopic, method) -> {
                    // Without a reply deferred the page expects no answer, so nothing is computed.
                    if (onMessage != null) {
                        val schema = getAppSchema()
                        // A blank schema means CoreDeepLinks is not registered or yields no URL,
                        // and the page gets a FAILURE reply instead of an empty value.
                        if (schema.isNotBlank()) {
                            val appSchemaUri = uriProvider(schema)
                            onMessage.completeWithJson {
                                putValue("appSchema", appSchemaUri.toString())
                            }
                        } else {
                            onMessage.completeWithError(
                                ErrorStatus.FAILURE,
                                "App schema not available",
                            )
                        }
                    }
                }

                // Matches on the topic alone; the method is checked against the handlers map
                // below, so an unknown payment method gets a reply rather than falling through
                // silently.
                topic == PageTopics.PaymentTopic.topic -> {
                    loggerUmProvider()?.logWithData(PaymentLogs.received, null)
                    // Unknown methods are logged as malformed after the "received" entry, so every
                    // payment message leaves at least one log line.
                    if (!handlers.keys.contains(method)) {
                        loggerUmProvider()?.logWithData(PaymentLogs.malformed, null)
                        if (onMessage != null) {
                            onMessage.completeWithError(
                                ErrorStatus.FAILURE,
                                "Payment request malformed",
                            )
                        }
                    } else if (!payload.matchesProvider(method)) {
                        // The payload passed the method check but not the provider check; unlike
                        // the branch above, the error reply also carries the provider derived from
                        // the method.
                        loggerUmProvider()?.logWithData(PaymentLogs.malformed, null)
                        if (onMessage != null) {
                            onMessage.completeWithError(
                                ErrorStatus.FAILURE,
                                "Payment request malformed",
                                method.toProviderMethod(),
                            )
                        }
                    } else {
                        // The key was checked above, so the lookup is never null here.
                        requireNotNull(handlers[method]).invoke(onMessage, payload, context)
                    }
                }
            }
        }

        // The app's own wallet links are not loaded in the page: the web view hands them over and
        // they open as deep links.
        val config = CoreWebViewConfig(
            authMode = CoreWebViewAuthState.AuthExpired,
            urlBlockList = allowedUrls(),
            onUrlBlocked = { url ->
                context.openUrl(url)
            },
            onMessage = messageHandler,
            appDomain = appDomain,
            capabilities = listOf(
                PageTopics.AppSchemaTopic,
                PageTopics.PaymentTopic,
                PageTopics.CompleteTopic,
                PageTopics.TopUpCompleteTopic,
            ).toWebViewPluginSet(),
        )
        webView.config = config
        return webView
    }

    // Starts the Garvevio flow with the URL chosen by launchPaymentUrl; the manager reports its
    // result through onMessage.
    private fun launchGarvevio(
        onMessage: CompletableDeferred<String>?,
        payload: String?,
        context: Context,
    ) {
        // Garvevio and Interchecks need a callback to report results, so without one nothing
        // starts.
        if (onMessage == null) return
        launchPaymentUrl(
            onMessage = onMessage,
            payload = payload,
            context = context,
            provider = PaymentProvider.GARVEVIO,
        ) { ctx, url ->
            val manager = dependencyProvider.createGarvevioManager(ctx, coreConfig)
            // payload cannot be null here, because launchPaymentUrl returns before calling launch
            // when it is.
            manager.start(url, payload!!, onMessage)
        }
    }

    private fun launchInterchecks(
        onMessage: CompletableDeferred<String>?,
        payload: String?,
        context: Context,
    ) {
        if (onMessage == null) return
        launchPaymentUrl(
            onMessage = onMessage,
            payload = payload,
            context = context,
            provider = PaymentProvider.INTERCHECKS,
        ) { ctx, url ->
            val launcher = dependencyProvider.createCustomTabsLauncher(
                context = ctx,
                customTabsHelper = customTabsHelper,
                uriProvider = uriProvider,
            )
            // The redirect is the app schema plus the Interchecks callback path; with no schema
            // configured it is built from an empty schema.
            val redirectUrl = buildUri(getAppSchema(), PaymentProvider.INTERCHECKS.callbackPath).toString()
            launcher.authorize(ctx, url, redirectUrl, onMessage)
        }
    }

    private fun launchPayPal(
        onMessage: CompletableDeferred<String>?,
        payload: String?,
        context: Context,
    ) {
        // The first configured scheme, or null when CoreDeepLinks is missing or has none.
        val universalLink = getDeepLinkConfig()?.getSchemes()?.firstOrNull()
        val deepLinkOrigin = getDeepLinkConfig()?.getOrigins()
            ?.firstOrNull()
            ?.removeSuffix("/")
            ?.plus("/braintree-payments")
            .orEmpty()

        // This check comes before the onMessage check, so a missing origin with no reply deferred
        // just returns.
        if (deepLinkOrigin.isBlank()) {
            if (onMessage != null) {
                onMessage.completeWithError(
                    ErrorStatus.FAILURE,
                    "PayPal requires an app link origin configured in CoreDeepLinks",
                    PaymentProvider.PAYPAL,
                )
            }
            return
        }

        if (onMessage == null) return
        // The lambda ignores the resolved URL; going through launchPaymentUrl still gives the
        // null-payload failure and log.
        launchPaymentUrl(
            onMessage = onMessage,
            payload = payload,
            context = context,
            provider = PaymentProvider.PAYPAL,
        ) { _, _ ->
            val manager = dependencyProvider.createPayPalManager(context)
            manager.onRequestResult(payload, onMessage, deepLinkOrigin, universalLink)
        }
    }

    // Same steps as launchPayPal, with the Venmo manager and provider.
    private fun launchVenmo(
        onMessage: CompletableDeferred<String>?,
        payload: String?,
        context: Context,
    ) {
        val universalLink = getDeepLinkConfig()?.getSchemes()?.firstOrNull()
        val deepLinkOrigin = getDeepLinkConfig()?.getOrigins()
            ?.firstOrNull()
            ?.removeSuffix("/")
            ?.plus("/braintree-payments")
            .orEmpty()

        if (deepLinkOrigin.isBlank()) {
            if (onMessage != null) {
                onMessage.completeWithError(
                    ErrorStatus.FAILURE,
                    "Venmo requires an app link origin configured in CoreDeepLinks",
                    PaymentProvider.VENMO,
                )
            }
            return
        }

        if (onMessage == null) return
        launchPaymentUrl(
            onMessage = onMessage,
            payload = payload,
            context = context,
            provider = PaymentProvider.VENMO,
        ) { _, _ ->
            val manager = dependencyProvider.createVenmoManager(context)
            manager.onRequestResult(payload, onMessage, deepLinkOrigin, universalLink)
        }
    }

    // Launches the payload's http(s) widget URL, or the provider's callback URL on the app schema otherwise.
    private fun launchPaymentUrl(
        onMessage: CompletableDeferred<String>,
        payload: String?,
        context: Context,
        provider: PaymentProvider,
        loggerUmProvider: () -> LogSink? = this.loggerUmProvider,
        launch: (Context, String) -> Unit,
    ) {
        // A null payload is logged as malformed and fails the deferred with an exception, not an
        // ErrorStatus reply, so the page sees a different failure shape than elsewhere.
        if (payload == null) {
            loggerUmProvider()?.logWithData(PaymentLogs.malformed, null)
            onMessage.completeExceptionally(Exception("Payload is null"))
            return
        }

        val payloadUrl = payload.extractJsonString(UrlKey)?.takeIf { url ->
            runCatching {
                // URI throws for malformed input, caught by runCatching, and gives a null scheme
                // for a relative URL, which the set does not contain.
                setOf("http", "https").contains(URI(url).scheme)
            }.getOrElse { false }
        }

        launch(context, payloadUrl ?: buildUri(getAppSchema(), provider.callbackPath).toString())
    }
    // Each entry is the app schema followed by a path, such as schema + "/account/deposit"; with
    // no schema configured the entries are the bare paths.
    private fun allowedUrls(): List<String> {
        val appSchema = getAppSchema()
        return listOf(
            "$appSchema$DepositPath",
            "$appSchema$WithdrawalPath",
            "$appSchema$TransactionsPath",
            "$appSchema$TaxInformationPath",
            "$appSchema$ActivityStatementPath",
            "$appSchema$RefreshBalancePath",
            "$appSchema$AccountRootPath",
        )
    }

    // Trimmed so that stray whitespace in the configured value does not end up in built URLs or
    // replies to the page.
    private fun getAppSchema(): String {
        return getDeepLinkConfig()?.toUrlString()?.trim().orEmpty()
    }

    private fun getDeepLinkConfig(): CoreDeepLinks? =
        coreIoC.get(CoreDeepLinks::class.java)
    private fun String?.extractJsonString(key: String): String? {
        return runCatching {
            // The return leaves extractJsonString itself, so a null or blank payload gives null
            // without trying to parse; invalid JSON throws and is turned into null by runCatching.
            val jsonObject = JSONObject(this?.takeIf { it.isNotBlank() } ?: return null)
            jsonObject.findStringByKey(key)
        }.getOrNull()
    }

    // Copies topic, version and methods into the web view's Capability type; collecting into a set
    // drops duplicates.
    private fun List<CapabilityInfo>.toWebViewPluginSet(): Set<Capability> =
        map { capability ->
            Capability(
                topic = capability.topic,
                version = capability.version,
                methods = capability.methods,
            )
        }.toSet()

    // Puts the topic string first so the when branches read as topic.matches(capability, method).
    private fun String.matches(capability: CapabilityInfo, method: String): Boolean =
        PageTopics.matches(capability, this, method)

    companion object {
        private const val PaymentTopic = "payment/PAY_WITH_MY_BANK_ACH"
        private const val InterchecksTopic = "payment/INTERCHECKS_ACH"
        private const val PaypalTopic = "payment/PAYPAL"
        private const val VenmoTopic = "payment/VENMO"
        private const val ThemeParam = "?theme="
        private const val UrlKey = "widgetURL"
        private const val AccountRootPath = "/account"
        private const val DepositPath = "/account/deposit"
        private const val WithdrawalPath = "/withdrawals"
        private const val TransactionsPath = "/account/transactions"
        private const val TaxInformationPath = "/account/tax-information"
        private const val ActivityStatementPath = "/account/activity-statement"
        private const val RefreshBalancePath = "/account/deposit/reload-balance?.*"
        private val AllowedUrlPatterns = listOf(
            """^https?://(.*\.)?paydirectnow\.com(?:/.*)?$""",
        )

        // Used as the constructor's default loggerUmProvider; a null logger makes each logging
        // call above a no-op.
        private fun loggerUm(coreIoC: CoreIoC): LogSink? =
            getLoggerUm(coreIoC)
    }
}
