/*
 * Connects the app to the account services: session and user queries pass straight to the shared
 * SessionManager, and the account pages run as modal web pages whose Deferred resolves when they
 * finish or are dismissed. initialize must run before the rest: it registers the facade in
 * CoreIoC, starts the session manager and installs the web plugins and handlers. release, which
 * acts only on its first call, maps deep-link paths to the page actions on the same coroutine
 * scope. When a call gets no app domain, the domain from CoreConfig is used; with neither, the
 * terms and verification calls resolve false.
 */
package com.cylanix.core.libs.account

import android.net.Uri
import api.AccountApi
import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.session.SessionUpdate
import app.user.AccountCreation
import app.user.AccountPolicy
import app.user.ProfileNameValidation
import app.user.Session
import app.user.SessionHint
import app.user.SocialProfile
import app.user.SocialUser
import app.user.User
import app.user.UserContactDetails
import app.user.json.UserJsonSerializer
import app.webview.WebViewPage
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import com.cylanix.core.libs.account.plugins.AccountMessageHandler
import com.cylanix.core.libs.account.plugins.AccountMethod
import com.cylanix.core.libs.account.plugins.AccountPlugin
import com.cylanix.core.libs.account.plugins.AccountPlugin2
import com.cylanix.core.libs.account.plugins.AppSettingsPlugin
import com.cylanix.core.libs.accountcommon.usecase.AccountLogger
import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase
import com.cylanix.core.libs.accountsession.SessionManager
import com.cylanix.core.libs.accountterms.AccountTerms
import com.cylanix.core.libs.accountverification.AccountVerification
import com.cylanix.core.libs.accounttmx.AccountTmx
import com.cylanix.coremodules.ioc.TypeAlreadyRegistered
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import deeplink2.CoreDeepLinks
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The account library's facade: sessions and the user through [SessionManager], the account pages
 * (terms, verification, settings, support, refer a friend, two-factor setup) as modal web pages,
 * the account web plugins and the account deep links. Registered in CoreIoC as [AccountApi] by
 * [initialize]; the React module and the other libraries reach it there or through [getInstance].
 */
class Account internal constructor(
    private val coreIoC: CoreIoC,
    internal val sessionManager: SessionManager,
    private val coroutineScope: CoroutineScope,
    private val coreWebViewPluginRegistry: PluginRegistrar,
    private val logger: AccountLogger,
    private val accountTerms: () -> AccountTerms = { AccountTerms.Instance },
    private val presentModalWebViewUseCase: () -> PresentModalWebViewUseCase = { PresentModalWebViewUseCase.instance },
    private val accountVerification: () -> AccountVerification = { AccountVerification.getInstance() },
) : AccountApi, AccountLifecycle {

    // The lazy delegate is synchronized by default, so concurrent first calls still build one
    // shared instance.
    companion object {
        /** Built on first access, on the app's service locator and the shared session manager. */
        private val sharedInstance by lazy { createInstance() }

        /**
         * JvmStatic lets Java callers write Account.getInstance().
         */
        @JvmStatic
        fun getInstance(): Account = sharedInstance

        /**
         * The SupervisorJob keeps one failed async call from cancelling the facade's other work on
         * this scope.
         */
        private fun createInstance(): Account = Account(
            coreIoC = ServiceLocator.instance,
            sessionManager = SessionManager.instance,
            coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
            coreWebViewPluginRegistry = PluginRegistry.instance,
            logger = AccountLogger(ServiceLocator.instance),
        )
    }

    // Set to true by the first release call.
    private val deepLinksRegistered = AtomicBoolean(false)

    /** Logs an account flow event by its name. */
    internal val logEventUseCase: (String) -> Unit = { name -> logger.log(data = null, name = name) }

    /** Reads the part of a deep link that goes on to the page, and the configured app domain. */
    internal val appDomainUseCase = DeepLinkComponents()

    internal inner class DeepLinkComponents {
        fun parseDeepLink(deepLink: String): Pair<String, AppDomain?> =
            (runCatching { Uri.parse(deepLink).encodedQuery }.getOrNull() ?: "") to configuredAppDomain()
    }

    // Null when CoreConfig isn't registered or holds no config or app domain.
    private fun configuredAppDomain(): AppDomain? = coreIoC.get(CoreConfig::class.java)?.config?.appDomain

    /**
     * Registers the facade and its web plugins and starts the session manager. A second call finds
     * the facade registered and throws [TypeAlreadyRegistered].
     */
    @Throws(TypeAlreadyRegistered::class)
    override fun initialize() {
        // Registering first makes a repeated initialize throw before any plugin or handler is
        // installed again.
        coreIoC.register(AccountApi::class.java, this)
        sessionManager.initialize()
        // One handler serves both the web plugin here and the IoC plugin below.
        val messageHandler = AccountMessageHandler(this, UserJsonSerializer())
        coreWebViewPluginRegistry.registerPlugin(AccountPlugin(coroutineScope, messageHandler))
        coreWebViewPluginRegistry.registerPlugin(AppSettingsPlugin(coreIoC))
        coreWebViewPluginRegistry.registerPlugin(DialPhoneLinkPlugin(coreIoC))
        accountTerms().initialize()
        accountVerification().registerIdScanHandler()
        AccountTmx.getInstance().registerAwTmx()
        // Points the shared CoreWebView instance at a provider backed by this facade and its
        // scope.
        CoreWebView.instance = CoreWebViewAuthProvider(this, coroutineScope)
        // The IoC plugin accepts the raw name of each AccountMethod; an unknown name, or a handler
        // result that failed, gives null.
        coreIoC.registerPlugin(
            AccountPlugin2().create(AccountMethod.entries.map { it.rawValue }.toSet()) { _, method, payload ->
                AccountMethod.fromRawValue(method)?.let { accountMethod ->
                    messageHandler(accountMethod, null, configuredAppDomain(), payload).getOrNull()
                }
            },
        )
    }

    /** Registers the account deep links (login, join, terms, verification and the account pages) once. */
    override fun release() {
        // compareAndSet lets exactly one caller through even when two race, and later calls return
        // before touching CoreDeepLinks.
        if (!deepLinksRegistered.compareAndSet(false, true)) return
        val deepLinks = coreIoC.get(CoreDeepLinks::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreDeepLinks is registered on CoreIoC")
        // Each path maps to a suspend action that receives the full link and the app domain.
        val routes: List<Pair<String, suspend (String, AppDomain?) -> Unit>> = listOf(
            "/login" to { link, domain -> loginDeepLinkSession(link, domain) },
            "/join" to { link, domain -> registerDeepLinkSession(link, domain) },
            "/user-onboarding/accept-terms" to { link, domain -> acceptTermsDeepLink(link, domain) },
            "/verification" to { link, domain -> verifyUserDeepLink(link, domain) },
            "/account/two-factor-authentication" to { link, domain -> setupMfaDeepLink(link, domain) },
            "/account/settings" to { link, domain -> presentAccountSettingsDeepLink(link, domain) },
            "/support" to { link, domain -> presentAccountSupportDeepLink(link, domain) },
            "/refer" to { link, domain -> presentReferAFriendDeepLink(link, domain) },
        )
        for ((path, action) in routes) {
            // Each handler starts its action with async on the facade's scope and returns the
            // Deferred at once. It resolves true after registerDeepLinkAction returns; if that
            // throws, the Deferred fails instead.
            deepLinks.registerPath(path) { link ->
                coroutineScope.async {
                    registerDeepLinkAction(link, action)
                    true
                }
            }
        }
    }

    /** The app-start sign-in steps for the configured app domain, ending with StartupComplete. */
    fun initiateAppStartup(isBiometricsAtAppLaunchEnabled: Boolean, appDomain: AppDomain?): Flow<AuthState> =
        sessionManager.initiateAppStartup(isBiometricsAtAppLaunchEnabled, appDomain).filterNotNull()

    override fun observeSessionChanges(appDomain: AppDomain?): Flow<Session?>? = sessionManager.getObservable(appDomain)

    // Null updates are dropped; the result is null when the session manager has no flow for the
    // domain.
    override fun observeAuthenticationStatus(appDomain: AppDomain?): Flow<SessionUpdate>? =
        sessionManager.getSessionFlow(appDomain)?.filterNotNull()

    override fun refreshSessionAsync(appDomain: AppDomain?): Deferred<Boolean> = sessionManager.checkValidSession(appDomain)

    override fun setAppDomain(appDomain: AppDomain?) = sessionManager.onUserInteraction(appDomain)

    override fun getSessionAsync(hint: SessionHint, appDomain: AppDomain?): Deferred<Session?> =
        sessionManager.getSessionAsync(hint, appDomain)

    // Waits for the session manager's result on the facade's scope and keeps only its user, so a
    // null result gives null.
    override fun getUserAsync(loginHint: SessionHint, appDomain: AppDomain?): Deferred<User?> =
        coroutineScope.async { sessionManager.getUserAsync(loginHint, appDomain).await()?.user }

    override fun getUserWithContactDetailStatusAsync(loginHint: SessionHint, appDomain: AppDomain?): Deferred<UserContactDetails?> =
        sessionManager.refreshUserAsync(loginHint, appDomain)

    override fun getAuthenticationStatusAsync(appDomain: AppDomain?): Deferred<AuthenticationStatus> =
        sessionManager.getAuthenticationStatus(appDomain)

    override fun getSessionStatusAsync(): Deferred<String?> = sessionManager.getLoginTokenAsync()

    override fun getPriorSessionAsync(): Deferred<AccountCreation?> = sessionManager.getPriorSession()

    override fun getAccountPolicyAsync(appDomain: AppDomain?): Deferred<AccountPolicy?> =
        sessionManager.getAccountPolicyAsync(appDomain)

    override fun getSocialProfileAsync(appDomain: AppDomain?): Deferred<SocialProfile?> =
        sessionManager.getSocialProfileAsync(appDomain)

    override fun updateSocialProfileAsync(profileName: String, profileAvatarUrl: String?, appDomain: AppDomain?): Deferred<Unit> =
        sessionManager.updateSocialProfileAsync(profileName, profileAvatarUrl, appDomain)

    override fun deleteSocialProfileAsync(appDomain: AppDomain?): Deferred<Unit> = sessionManager.deleteSocialProfileAsync(appDomain)

    override fun getDisplayDetailsAsync(ids: List<Long>?, profileNames: List<String>?, appDomain: AppDomain?): Deferred<List<SocialUser>> =
        sessionManager.getDisplayDetailsAsync(ids, profileNames, appDomain)

    override fun getAvatarsAsync(productName: String?, appDomain: AppDomain?): Deferred<List<String>> =
        sessionManager.getAvatarsAsync(productName, appDomain)

    override fun validateProfileNameAsync(profileName: String, appDomain: AppDomain?): Deferred<ProfileNameValidation?> =
        sessionManager.validateProfileNameAsync(profileName, appDomain)

    // Drops null values from the session manager's time-delta flow.
    override fun getSessionFlow(): Flow<Long> = sessionManager.getDeltaTFlow().filterNotNull()

    override fun getLastActiveSeconds(): Long? = sessionManager.getDeltaTValue()

    override fun acceptTermsAsync(appDomain: AppDomain?): Deferred<Boolean> = coroutineScope.async {
        // The domain comes from the argument first, then from CoreConfig; with neither, this
        // resolves false and shows nothing.
        val domain = appDomain ?: configuredAppDomain() ?: return@async false
        val accepted = accountTerms().acceptTermsAsync(domain)
        // awaitAcceptTerms gets the pending result before it is awaited; if that Deferred fails,
        // this one fails too.
        awaitAcceptTerms(accepted)
        accepted.await()
    }

    override fun verifyUserAsync(appDomain: AppDomain?): Deferred<Boolean> = coroutineScope.async {
        // Domain order as in acceptTermsAsync; with no domain, this resolves false without showing
        // the page.
        val domain = appDomain ?: configuredAppDomain() ?: return@async false
        val verified = presentVerification(domain)
        awaitVerification(verified)
        verified.await()
    }

    /**
     * The verification page ([AccountVerification]: its ID-scan plugin starts the ID SDK): true when
     * the page reports its flow complete, false when closed before.
     */
    private fun presentVerification(appDomain: AppDomain): Deferred<Boolean> =
        accountVerification().verifyUserAsync(appDomain)

    /** Shows the page modally; completes when the modal is dismissed. */
    private fun presentPage(page: WebViewPage, appDomain: AppDomain?): Deferred<Unit> {
        // Completes only from onDismiss, so the Deferred stays pending until the modal closes.
        val dismissed = CompletableDeferred<Unit>()
        presentModalWebViewUseCase().execute(
            screen = page,
            onDismiss = { dismissed.complete(Unit) },
            overrideAppDomain = appDomain,
        )
        return dismissed
    }

    override fun setupMFAAsync(appDomain: AppDomain?): Deferred<Unit> = presentPage(WebViewPage.TwoFactorAuth, appDomain)

    override fun presentAccountSettingsAsync(appDomain: AppDomain?): Deferred<Unit> = presentPage(WebViewPage.Settings, appDomain)

    override fun presentAccountSupportAsync(appDomain: AppDomain?): Deferred<Unit> = presentPage(WebViewPage.Support, appDomain)

    override fun presentReferAFriendAsync(appDomain: AppDomain?): Deferred<Unit> = coroutineScope.async {
        // A missing CoreConfig or a null installation id gives an empty device id, which the page
        // still receives.
        val deviceId = coreIoC.get(CoreConfig::class.java)?.getInstallationIdAsync()?.await().orEmpty()
        presentPage(WebViewPage.ReferAFriend(deviceId, null), appDomain).await()
    }

    /** Shows the account home (the account settings page). */
    override fun completeUnitAsync(appDomain: AppDomain?): Deferred<Unit> = presentPage(WebViewPage.Settings, appDomain)

    // Clears the session for the domain and passes the reason to the session manager.
    override fun endSession(appDomain: AppDomain?, reason: String) = sessionManager.clearSession(appDomain, reason)
}
