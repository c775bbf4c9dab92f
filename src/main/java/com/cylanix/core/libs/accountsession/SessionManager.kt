/*
 * Coordinates the account session for the app domain found in the core configuration: it reads and
 * clears the persisted session, gets live sessions through a request cache, and runs per-account
 * calls with the session token. Most public calls return a CompletableDeferred that a coroutine
 * launched on the injected coroutineScope completes, so callers do not block. The account
 * operations share one path: getSessionAsync with SessionHint.BalanceRequest first, then a use
 * case given the session token, and a fallback value (null, Unit or an empty list) when no session
 * comes back. The component fills the injected fields in init, and initialize must then run so the
 * manager and its web view plugins are registered and the lifecycle observer is attached.
 */
package com.cylanix.core.libs.accountsession

import app.user.AccountPolicy
import app.user.AccountCreation
import app.user.ProfileNameValidation
import app.session.RefreshableSession
import app.user.SessionHint
import app.session.SessionUpdate
import app.user.SocialProfile
import app.user.UserContactDetails
import androidx.lifecycle.LifecycleOwner
import app.config3.Config as AccountSdkConfig
import app.user.SocialUser
import app.session.isLoggedIn
import app.bridge2.SessionConfigResolver.resolveSessionId
import com.cylanix.core.libs.accountsession.store.SessionJobFactory
import com.cylanix.core.libs.account.AuthState as SessionChange
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountLogger
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.DeleteSessionReasons
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin
import com.cylanix.core.libs.accountsession.corewebview.NewSessionCoreWebViewPlugin
import com.cylanix.core.libs.accountsession.corewebview.RefreshPermitCoreWebViewPlugin
import com.cylanix.core.libs.accountsession.requestcache.RequestCache
import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences
import com.cylanix.core.libs.accountsession.store.LocalSessionStore
import com.cylanix.core.libs.accountsession.SessionProcessRegistry
import com.cylanix.core.libs.accountsession.usecase.FetchSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.accountpolicy.AccountPolicyUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsContactUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsSubmitUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsUpdateUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileFetchUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileLinkUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileUnlinkUseCase
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import app.timing.DeltaTStore
import di.DaggerSessionComponent
import account.session.di.SessionInjector as SessionComponent
import app.ioc.CoreIoC
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.session.storage.PermitTracker
import app.session.Token as PermitToken
import app.session.SessionRequest
import app.session.SessionResult

/**
 * Owns session state and account-session operations. Dependencies are injected
 * into the public properties by [SessionComponent].
 */
class SessionManager(libraryComponent: SessionComponent = DaggerSessionComponent.builder().build()) {
    /**
     * Shared instance built with the default component; the first access runs the constructor and
     * so the injection, and later accesses return the same object.
     */
    companion object {
        val instance: SessionManager by lazy {
            SessionManager()
        }
    }

    @Inject
    lateinit var coreIoC: CoreIoC

    @Inject
    lateinit var localSessionStore: LocalSessionStore

    /**
     * Background scope; the deferreds this class creates itself are completed from coroutines
     * launched here.
     */
    @Inject
    lateinit var coroutineScope: CoroutineScope

    /**
     * In the shown code this scope is only used to attach the lifecycle observer in initialize.
     */
    @Inject
    lateinit var mainCoroutineScope: CoroutineScope

    @Inject
    lateinit var appLifecycleObserver: SessionLifecycleObserver

    @Inject
    lateinit var lifecycleOwner: LifecycleOwner

    @Inject
    lateinit var deltaTStore: DeltaTStore

    /**
     * Serves getUserAsync and refreshUserAsync; its getAsync takes the hint, the session name, a
     * domain and a flag that refreshUserAsync sets to true and getUserAsync to false.
     */
    @Inject
    lateinit var remoteUserStore: SessionJobFactory

    @Inject
    lateinit var coreWebViewPluginRegistry: PluginRegistrar

    @Inject
    lateinit var accountSessionCoreWebViewPlugin: AccountSessionCoreWebViewPlugin

    @Inject
    lateinit var newSessionCoreWebViewPlugin: NewSessionCoreWebViewPlugin

    @Inject
    lateinit var refreshPermitCoreWebViewPlugin: RefreshPermitCoreWebViewPlugin

    /**
     * Called by getSessionAsync with the product key and hint; it says whether this caller must
     * start a fetch or can reuse one already pending.
     */
    @Inject
    lateinit var sessionRequestCache: RequestCache

    @Inject
    lateinit var getPriorSessionUseCase: FetchSessionUseCase

    /**
     * Used by getSocialProfileAsync, which calls its unlinkSocialProfile with the session token.
     */
    @Inject
    lateinit var getSocialProfileUseCase: SocialProfileUnlinkUseCase

    @Inject
    lateinit var getAccountPolicyUseCase: AccountPolicyUseCase

    @Inject
    lateinit var updateSocialProfileUseCase: SocialProfileLinkUseCase

    /**
     * Used by deleteSocialProfileAsync through fetchSocialProfile.
     */
    @Inject
    lateinit var deleteSocialProfileUseCase: SocialProfileFetchUseCase

    @Inject
    lateinit var getDisplayDetailsUseCase: PersonalDetailsSubmitUseCase

    @Inject
    lateinit var getAvatarsUseCase: PersonalDetailsUpdateUseCase

    @Inject
    lateinit var validateProfileNameUseCase: PersonalDetailsContactUseCase

    /**
     * Persisted sessions looked up by session name; getAuthenticationStatus, getLoginTokenAsync
     * and checkValidSession read it directly, bypassing the request cache.
     */
    @Inject
    lateinit var persistentSessionDataSource: PermitTracker

    @Inject
    lateinit var logEventUseCase: AccountLogger

    /**
     * Holds a per-session expiry value: onUserInteraction clears the entry and
     * getInactivityDuration reads it.
     */
    @Inject
    lateinit var inactivityManager: LocalSessionPreferences

    /**
     * Resolves to the SessionProcessRegistry object on first use; initiateAppStartup uses it to
     * check validity and to observe session changes.
     */
    private val dataSourceProvider: AccountSessionRepository by lazy { SessionProcessRegistry }

    init {
        // Injection must run here, before any member reads a lateinit field; reading one earlier
        // throws UninitializedPropertyAccessException.
        libraryComponent.injectSession(this)
    }

    /**
     * Looked up from coreIoC on every read, so a configuration registered later is picked up; when
     * it is null, most public methods return their fallback at once.
     */
    private val config: AccountSdkConfig?
        get() = coreIoC.get(CoreConfig::class.java)?.config

    /**
     * Registers this manager and its web view plugins, then starts observing the app lifecycle
     * on the main scope.
     */
    fun initialize() {
        // Makes this instance retrievable from coreIoC by its class for code that resolves it
        // there.
        coreIoC.register(SessionManager::class.java, this)
        coreWebViewPluginRegistry.registerPlugin(accountSessionCoreWebViewPlugin)
        coreWebViewPluginRegistry.registerPlugin(newSessionCoreWebViewPlugin)
        coreWebViewPluginRegistry.registerPlugin(refreshPermitCoreWebViewPlugin)
        // The observer is added from the main scope, since AndroidX lifecycles expect observers to
        // be added on the main thread.
        mainCoroutineScope.launch {
            lifecycleOwner.lifecycle.addObserver(appLifecycleObserver)
        }
    }

    /**
     * Resolves to [AuthenticationStatus.AUTHENTICATED] when the persisted session is logged in.
     */
    fun getAuthenticationStatus(appDomain: AppDomain? = null): Deferred<AuthenticationStatus> {
        // The configured domain's session name is the product key; the appDomain argument is not
        // read, and a missing config gives an already completed UNAUTHENTICATED.
        val productKey = config?.appDomain?.sessionName
            ?: return CompletableDeferred(AuthenticationStatus.UNAUTHENTICATED)
        val deferred = CompletableDeferred<AuthenticationStatus>()
        coroutineScope.launch {
            // A failing read is caught and treated as no session, so the deferred still completes,
            // with UNAUTHENTICATED.
            val persistedSession = runCatching {
                persistentSessionDataSource.get(productKey)
            }.getOrNull()
            // takeIf turns a persisted but logged-out session into null, so absent and logged-out
            // sessions both map to UNAUTHENTICATED.
            val status = if (persistedSession?.takeIf { it.isLoggedIn() } == null) {
                AuthenticationStatus.UNAUTHENTICATED
            } else {
                AuthenticationStatus.AUTHENTICATED
            }
            deferred.complete(status)
        }
        return deferred
    }

    /**
     * Resolves to the JWT of the persisted session, or `null` when there is none or it has expired.
     */
    fun getLoginTokenAsync(): Deferred<String?> {
        val selectedAppDomain = config?.appDomain ?: return CompletableDeferred(value = null)
        val deferred = CompletableDeferred<String?>()
        coroutineScope.launch {
            // The token is read straight from the persisted session, with no fetch or refresh
            // through localSessionStore.
            val jwt = persistentSessionDataSource.get(selectedAppDomain.sessionName)?.loginToken
                ?.takeIf(PermitToken::isNotExpired)
                ?.jwt
            deferred.complete(jwt)
        }
        return deferred
    }

    fun getDeltaTFlow(): Flow<Long?> = deltaTStore.getFlow()

    fun getDeltaTValue(): Long? = deltaTStore.getValue()

    /**
     * Maps each stored update to its session, giving null for a null update; the call itself
     * returns null when no domain is configured.
     */
    fun getObservable(appDomain: AppDomain?) = config?.appDomain?.let { selectedAppDomain ->
        localSessionStore.getObservable(selectedAppDomain.sessionName).map { it?.session }
    }

    /**
     * Same source as getObservable, but the SessionUpdate is passed through without unwrapping.
     */
    fun getSessionFlow(appDomain: AppDomain?): Flow<SessionUpdate?>? {
        return config?.appDomain?.let { selectedAppDomain ->
            localSessionStore.getObservable(selectedAppDomain.sessionName)
        }
    }

    /**
     * Passes true, so the session goes to writeSessionEntry rather than deleteFromLocalStorage;
     * reason defaults to "other".
     */
    fun clearSession(appDomain: AppDomain? = null, reason: String = "other") {
        performClearSession(true, reason, appDomain)
    }

    /**
     * Clears the session from local storage only, logging the given [reason].
     */
    fun clearSessionWithReason(
        appDomain: AppDomain? = null,
        reason: DeleteSessionReasons
    ) {
        performClearSession(false, reason.value, appDomain)
    }

    private fun performClearSession(
        shouldClearRemote: Boolean,
        reason: String,
        appDomain: AppDomain?
    ) {
        // Nothing is cleared when no domain is configured.
        val selectedAppDomain = config?.appDomain ?: return
        val productKey = selectedAppDomain.sessionName
        // The expiry is cleared synchronously, before the coroutine starts, so it is already gone
        // while the session read below is pending.
        localSessionStore.clearExpiry(productKey)

        coroutineScope.launch {
            // Read the current session before clearing it
            val session = localSessionStore.getAsync(
                SessionRequest(
                    hint = SessionHint.Local,
                    productKey = productKey,
                    appDomain = selectedAppDomain
                )
            ).await().session

            // Only logs when a session existed; the store call below runs either way, with a null
            // session when none was found.
            if (session != null) {
                AccountUmObservability.log(
                    AccountLogMessages.INSTANCE.proveAuthLog,
                    mapOf("reason" to reason)
                )
            }

            // clearSession takes the writeSessionEntry branch and clearSessionWithReason the
            // deleteFromLocalStorage branch; both get the same session, key and reason.
            if (shouldClearRemote) {
                localSessionStore.writeSessionEntry(
                    session,
                    productKey,
                    reason
                )
            } else {
                localSessionStore.deleteFromLocalStorage(
                    session,
                    productKey,
                    reason
                )
            }
        }
    }

    /**
     * Gets a session with BalanceRequest like the other account calls, then hands the whole
     * RefreshableSession, not just its token, to fetchSession and relays its result; no session
     * resolves to null.
     */
    fun getPriorSession(): Deferred<AccountCreation?> =
        CompletableDeferred<AccountCreation?>().apply {
            coroutineScope.launch {
                val priorUserSession = getSessionAsync(SessionHint.BalanceRequest).await()
                if (priorUserSession == null) {
                    complete(null)
                } else {
                    val response = getPriorSessionUseCase.fetchSession(
                        priorUserSession
                    ).await()
                    complete(response)
                }
            }
        }

    /**
     * Deletes the user's social profile. Completes without a call when no session is available.
     */
    fun deleteSocialProfileAsync(appDomain: AppDomain?): Deferred<Unit> =
        CompletableDeferred<Unit>().apply {
            coroutineScope.launch {
                val session = getSessionAsync(SessionHint.BalanceRequest, appDomain).await() ?: run {
                    complete(Unit)
                    return@launch
                }
                // The use case result is not read; the deferred completes with Unit once this call
                // returns.
                deleteSocialProfileUseCase.fetchSocialProfile(session.token)
                complete(Unit)
            }
        }

    /**
     * Fetches display details for the given ids and profile names; resolves to an empty list
     * when no session is available.
     */
    fun getDisplayDetailsAsync(
        ids: List<Long>?,
        profileNames: List<String>?,
        appDomain: AppDomain?
    ): Deferred<List<SocialUser>> =
        CompletableDeferred<List<SocialUser>>().apply {
            coroutineScope.launch {
                val session = getSessionAsync(SessionHint.BalanceRequest, appDomain).await() ?: run {
                    complete(emptyList())
                    return@launch
                }
                // ids and profileNames go to submitPersonalDetails as given, nulls included,
                // together with the session token, and its list is passed through.
                val response = getDisplayDetailsUseCase.submitPersonalDetails(
                    ids,
                    profileNames,
                    session.token
                )
                complete(response)
            }
        }

    /**
     * Fetches the avatars for [productName]; resolves to an empty list when no session is available.
     */
    fun getAvatarsAsync(
        productName: String?,
        appDomain: AppDomain?
    ): Deferred<List<String>> =
        CompletableDeferred<List<String>>().apply {
            coroutineScope.launch {
                val session = getSessionAsync(SessionHint.BalanceRequest, appDomain).await() ?: run {
                    complete(emptyList())
                    return@launch
                }
                // Calls updatePersonalDetails on the injected use case with the product name and
                // token, and its list becomes the result.
                val response = getAvatarsUseCase.updatePersonalDetails(
                    productName,
                    session.token
                )
                complete(response)
            }
        }

    /**
     * Validates [profileName]; resolves to `null` when no session is available.
     */
    fun validateProfileNameAsync(
        profileName: String,
        appDomain: AppDomain?
    ): Deferred<ProfileNameValidation?> {
        // Built as a local deferred instead of with apply, but follows the same
        // session-then-use-case path as its neighbours.
        val result = CompletableDeferred<ProfileNameValidation?>()
        coroutineScope.launch {
            val session = getSessionAsync(SessionHint.BalanceRequest, appDomain).await() ?: run {
                result.complete(null)
                return@launch
            }
            val response = validateProfileNameUseCase.updateContactDetails(
                profileName,
                session.token
            )
            result.complete(response)
        }
        return result
    }

    /**
     * Fetches the user's social profile; resolves to `null` when no session is available.
     */
    fun getSocialProfileAsync(
        appDomain: AppDomain?
    ): Deferred<SocialProfile?> =
        CompletableDeferred<SocialProfile?>().apply {
            coroutineScope.launch {
                val session = getSessionAsync(SessionHint.BalanceRequest, appDomain).await() ?: run {
                    complete(null)
                    return@launch
                }
                // The profile comes from unlinkSocialProfile on the use case held in
                // getSocialProfileUseCase.
                val response = getSocialProfileUseCase.unlinkSocialProfile(
                    session.token
                )
                complete(response)
            }
        }

    fun getAccountPolicyAsync(
        appDomain: AppDomain?
    ): Deferred<AccountPolicy?> =
        CompletableDeferred<AccountPolicy?>().apply {
            coroutineScope.launch {
                val userSession = getSessionAsync(SessionHint.BalanceRequest, appDomain).await()
                val userSessionId = userSession?.userId
                // A missing session and a session without userId both resolve to null, because
                // acceptPolicy needs both the token and the id.
                if (userSession == null || userSessionId == null) {
                    complete(null)
                    return@launch
                }
                val response = getAccountPolicyUseCase.acceptPolicy(
                    userSession.token,
                    userSessionId
                )
                complete(response)
            }
        }

    /**
     * Updates the user's social profile. Completes without a call when no session is available.
     */
    fun updateSocialProfileAsync(
        profileName: String,
        profileAvatarUrl: String?,
        appDomain: AppDomain?
    ): Deferred<Unit> =
        CompletableDeferred<Unit>().apply {
            coroutineScope.launch {
                val session = getSessionAsync(SessionHint.BalanceRequest, appDomain).await() ?: run {
                    complete(Unit)
                    return@launch
                }
                // profileAvatarUrl is passed through even when null; the call's result is not
                // read.
                updateSocialProfileUseCase.linkSocialProfile(
                    profileName,
                    profileAvatarUrl,
                    session.token
                )
                complete(Unit)
            }
        }

    /**
     * Resolves to the session for the configured app domain. Callers that hit an already
     * cached request share its result instead of fetching again; a failed fetch resolves
     * to the session of [SessionResult.Expired].
     */
    fun getSessionAsync(
        hint: SessionHint = SessionHint.Normal,
        appDomain: AppDomain? = null,
        queryParams: String? = null
    ): Deferred<RefreshableSession?> {
        // A missing config returns an already completed null without touching the cache.
        val selectedAppDomain = config?.appDomain ?: return CompletableDeferred(value = null)
        val productKey = selectedAppDomain.sessionName
        // When shouldDoExchange is false, a fetch already started for this key and hint is reused
        // and nothing new is launched.
        val (future, shouldDoExchange) = sessionRequestCache.storeRequest(productKey, hint)
        // The cache's deferred is cast to the session type; the cast is not checked at run time.
        @Suppress("UNCHECKED_CAST")
        if (!shouldDoExchange) {
            return future.deferred as Deferred<RefreshableSession?>
        }
        coroutineScope.launch {
            // Any exception from the store, including one thrown by await, becomes
            // SessionResult.Expired, so the shared future is completed even when the fetch fails
            // and waiting callers are released.
            val sessionResult = runCatching {
                localSessionStore.getAsync(
                    SessionRequest(
                        hint = hint,
                        productKey = productKey,
                        queryParams = queryParams,
                        appDomain = selectedAppDomain
                    )
                ).await()
            }.getOrElse { SessionResult.Expired }
            // Completing the future resolves the deferred for every caller that shared this
            // request.
            future.complete(sessionResult.session)
        }
        @Suppress("UNCHECKED_CAST")
        return future.deferred as Deferred<RefreshableSession?>
    }

    /**
     * The session name always comes from the configured domain, while appDomain, when given,
     * replaces it as the domain argument; the store's own deferred is returned directly.
     */
    fun refreshUserAsync(hint: SessionHint, appDomain: AppDomain?): Deferred<UserContactDetails?> {
        val configAppDomain = config?.appDomain ?: return CompletableDeferred(value = null)
        val selectedAppDomain = appDomain ?: configAppDomain
        return remoteUserStore.getAsync(hint, configAppDomain.sessionName, selectedAppDomain, true)
    }

    /**
     * Same store call as refreshUserAsync but with false, and the result is relayed through a new
     * deferred completed on coroutineScope.
     */
    fun getUserAsync(hint: SessionHint, appDomain: AppDomain?): Deferred<UserContactDetails?> {
        val configAppDomain = config?.appDomain ?: return CompletableDeferred(value = null)
        val selectedAppDomain = appDomain ?: configAppDomain
        return CompletableDeferred<UserContactDetails?>().apply {
            coroutineScope.launch {
                val userResult = remoteUserStore.getAsync(
                    hint,
                    configAppDomain.sessionName,
                    selectedAppDomain,
                    false
                ).await()
                complete(userResult)
            }
        }
    }

    /**
     * Resolves to `true` when an unexpired persisted JWT exists and a session can be obtained with it.
     */
    fun checkValidSession(appDomain: AppDomain?): Deferred<Boolean> {
        // A missing config resolves to false at once.
        val productKey = config?.appDomain?.sessionName ?: return CompletableDeferred(false)
        return CompletableDeferred<Boolean>().apply {
            coroutineScope.launch {
                val jwt = persistentSessionDataSource.get(productKey)?.loginToken
                    ?.takeIf(PermitToken::isNotExpired)
                    ?.jwt
                // A blank token counts as missing, so no session request is made with it.
                if (jwt.isNullOrBlank()) {
                    complete(false)
                    return@launch
                }
                // The JWT travels inside the hint, so it also reaches the request cache with the
                // key; a null session yields false.
                val sessionResult = getSessionAsync(
                    SessionHint.UseLoginToken(jwt),
                    appDomain
                ).await()
                complete(sessionResult != null)
            }
        }
    }

    /**
     * Starts the app startup flow for the configured app domain and returns its state changes.
     * Emits [SessionChange.StartupComplete] right away when there is no product key or the
     * session is already valid.
     */
    fun initiateAppStartup(
        isBiometricsAtAppLaunchEnabled: Boolean,
        appDomain: AppDomain?
    ): Flow<SessionChange?> {
        // The appDomain argument is not read; a missing domain or session name ends startup at
        // once.
        val selectedAppDomain = config?.appDomain
        val productKey = selectedAppDomain?.sessionName
        if (selectedAppDomain == null || productKey == null) {
            return flowOf(SessionChange.StartupComplete)
        }
        // A session the registry already considers valid needs no startup work.
        if (dataSourceProvider.isSessionValid(selectedAppDomain)) {
            return flowOf(SessionChange.StartupComplete)
        }
        // The flow is taken before the startup work is launched and is what the caller collects;
        // the store's startup runs concurrently and is not awaited.
        val sessionFlow = dataSourceProvider.observeSession(selectedAppDomain)
        coroutineScope.launch {
            localSessionStore.initiateAppStartup(productKey, isBiometricsAtAppLaunchEnabled, selectedAppDomain)
        }
        return sessionFlow
    }

    fun onUserInteraction(appDomain: AppDomain?) {
        // Nothing is cleared or logged when no domain is configured; otherwise the inactivity
        // entry is reset and the event is logged with the domain converted by asJson under the
        // appDomain key.
        val selectedAppDomain = config?.appDomain ?: return
        inactivityManager.clear(selectedAppDomain.sessionName)
        logEventUseCase.log(
            JSONObject().put("appDomain", asJson(selectedAppDomain)).toString(),
            "Account.UserInteractionDetected"
        )
    }

    fun getInactivityDuration(): Long? {
        // The id comes from resolveSessionId on coreIoC rather than from the configured domain's
        // session name; no id gives null, otherwise the stored expiry is returned.
        val sessionId = resolveSessionId(coreIoC)
            ?: return null
        return inactivityManager.getExpiry(sessionId)
    }
}
