/*
 * Keeps one session per product key in the persistent tracker and decides, for each request,
 * whether to reuse the stored session, try biometrics or ask the remote store. Concurrent requests
 * for the same key share one deferred result through the request cache, and cancel evicts that
 * entry. Every local write goes through setLocalSession, which updates expiry timers, storage and
 * observability, then runs the registered notifiers. getObservable registers those notifiers, so
 * observers see each write, including ones pushed by the web view event stream in init.
 * initiateAppStartup drives the startup auth states on top of getAsync.
 */
package com.cylanix.core.libs.accountsession.store

import com.cylanix.core.libs.accountcommon.usecase.AccountLogger
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.DeleteSessionReasons
import com.cylanix.core.libs.accountsession.AccountSessionRepository
import com.cylanix.core.libs.accountsession.SessionLifecycleObserver
import com.cylanix.core.libs.accountsession.SessionProcessRegistry
import com.cylanix.core.libs.accountsession.isActiveStatus
import com.cylanix.core.libs.accountsession.isExpired
import com.cylanix.core.libs.accountsession.isInitial
import com.cylanix.core.libs.accountsession.model.NewSessionUpdateReason
import com.cylanix.core.libs.accountsession.reportSession as reportSessionToObservability
import com.cylanix.core.libs.accountsession.requestcache.RequestCache
import com.cylanix.core.libs.accountsession.asJson
import com.cylanix.core.libs.accountsession.sessionName
import com.cylanix.core.libs.accountsession.usecase.BiometricsSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.JurisdictionRestrictionCheck
import com.cylanix.core.libs.accountsession.usecase.Module
import com.cylanix.core.libs.accountsession.usecase.ObserveGeolocationTokensUseCase
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.cylanix.core.libs.account.AuthState
import app.session.RefreshResult
import app.session.RefreshableSession
import app.session.SessionRequest
import app.session.SessionResult
import app.session.needsRefresh
import app.session.storage.PermitTracker
import app.user.Session
import app.user.SessionHint
import app.session.SessionUpdate
import app.bridge2.BiometricErrorMapper
import app.bridge2.SessionConfigResolver
import java.util.Collections

/**
 * Local session store handling the cache and retrieving of session data.
 */
class LocalSessionStore(
    private val coroutineScope: CoroutineScope,
    private val persistentSessionDataSource: PermitTracker,
    private val remoteSessionStore: RemoteSessionStore,
    private val sessionRequestCache: RequestCache,
    private val logEventUseCase: AccountLogger,
    private val biometricsSessionUseCase: BiometricsSessionUseCase,
    private val isBiometricsAllowedUseCase: JurisdictionRestrictionCheck,
    private val observeGeolocationTokensUseCase: ObserveGeolocationTokensUseCase,
    private val appLifecycleObserver: SessionLifecycleObserver,
    sessionExpiryCoordinatorFactory: SessionStoreFactory,
    coreWebViewSessionCache: SessionEventEmitter,
    private val coreIoC: CoreIoC,
    ioCoroutineScope: CoroutineScope,
    private val inactivityManager: LocalSessionPreferences,
    private val appStartupManager: AccountSessionRepository = SessionProcessRegistry,
) : CancellableUseCase, SessionStoreWriter {

    /**
     * Callbacks registered by getObservable and removed when their flow closes. setLocalSession
     * copies the list under its lock and calls each copy in turn.
     */
    private val notifiers: MutableList<suspend (String, SessionUpdate) -> Unit> =
        Collections.synchronizedList(mutableListOf())

    /**
     * The handler is built with this store as its writer and with the same persistent tracker, so
     * expiry handling can write sessions back through this class.
     */
    private val sessionExpiryCoordinator: SessionStoreHandler =
        sessionExpiryCoordinatorFactory.createSessionHandler(this, persistentSessionDataSource)

    init {
        // Each event supplies a session, a timer flag, a reason and an optional app domain.
        // Without an event domain the configured one is used, and events with no resolvable domain
        // or session name are dropped.
        coreWebViewSessionCache.events.onEach { (session, shouldRefreshTimers, from, appDomain) ->
            val config = coreIoC.get(CoreConfig::class.java)?.config
            val resolvedAppDomain = appDomain
                ?: config?.appDomain ?: return@onEach
            val productKey = resolvedAppDomain.sessionName ?: return@onEach
            // While a getAsync request for this key is still cached, the event is ignored so that
            // the request's own result decides what is stored.
            if (sessionRequestCache.containsRequest(productKey)) return@onEach
            setLocalSession(
                productKey,
                session,
                shouldRefreshTimers,
                from,
                resolvedAppDomain,
            )
        }.launchIn(ioCoroutineScope)
    }

    /**
     * True only for BiometricsOrNormal and BiometricsOnly. getAsync uses it to decide whether the
     * biometric step runs and whether a fall back to ForceNew shows the login form.
     */
    private fun isRetryableHint(hint: SessionHint) = hint in listOf(
        SessionHint.BiometricsOrNormal,
        SessionHint.BiometricsOnly,
    )

    private suspend fun persistAndReturnLocalSession(
        productKey: String,
        session: RefreshableSession,
        reason: String,
        appDomain: AppDomain?,
    ): SessionResult {
        setLocalSession(productKey, session, true, reason, appDomain)
        // The result is read back through getValidSession, not taken from the argument. If the
        // stored session fails needsRefresh(), the caller gets Unauthorized even though it was
        // just persisted.
        return getValidSession(productKey)?.let { SessionResult.Success(it) } ?: SessionResult.Unauthorized
    }

    /**
     * A null session removes the stored entry and reports null to observability. Notifiers still
     * run with a SessionUpdate carrying the null session and the reason.
     */
    private suspend fun setLocalSession(
        productKey: String,
        session: RefreshableSession?,
        shouldRefreshTimers: Boolean,
        reason: String,
        appDomain: AppDomain?,
    ) {
        // The expiry handler is updated before storage changes. It also receives a null session
        // when the entry is being cleared.
        if (shouldRefreshTimers) {
            sessionExpiryCoordinator.saveSession(session, productKey, appDomain)
        }
        if (session != null) {
            persistentSessionDataSource.put(productKey, session)
            reportSession(session)
        } else {
            persistentSessionDataSource.remove(productKey)
            reportSession(null)
        }
        // The copy is taken under the list's lock and iterated outside it. Suspending notifiers
        // then never hold the lock, and a notifier can add or remove itself without affecting this
        // loop.
        val notifiersSnapshot: List<suspend (String, SessionUpdate) -> Unit>
        synchronized(notifiers) {
            notifiersSnapshot = notifiers.toList()
        }
        for (notifier in notifiersSnapshot) {
            notifier(productKey, SessionUpdate(session, reason))
        }
    }

    /**
     * Example: an Idle biometric result for BiometricsOrNormal gives true, and getAsync falls back
     * to Normal instead of ForceNew.
     */
    private fun isNoSessionAndAccount(hint: SessionHint, result: RefreshResult): Boolean {
        return result == RefreshResult.Idle && hint == SessionHint.BiometricsOrNormal
    }

    /**
     * Only UseLoginToken hints can be stale. A missing stored session gives false.
     */
    private fun isStaleHint(hint: SessionHint, productKey: String): Boolean {
        if (hint !is SessionHint.UseLoginToken) return false
        val currentSession = persistentSessionDataSource.get(productKey) ?: return false
        // Stale means the hint's token equals the stored login token, sessionSkew can be read and
        // is non-null, and putExpiry returns false for it. If reading sessionSkew throws, the
        // result is false and the refresh goes ahead.
        return currentSession.loginToken.jwt == hint.loginToken &&
            runCatching { currentSession.sessionSkew }
                .getOrNull()
                .let { skew -> skew != null && !inactivityManager.putExpiry(productKey, skew) }
    }

    /**
     * Any exception from the observability report is swallowed, so reporting cannot interrupt a
     * session write.
     */
    private fun reportSession(session: RefreshableSession?) {
        runCatching { AccountUmObservability.reportSessionToObservability(session) }
    }

    /**
     * Returns the stored session only when needsRefresh() is true for it. Every reuse and fallback
     * in this class applies this test.
     */
    private fun getValidSession(productKey: String): RefreshableSession? =
        persistentSessionDataSource[productKey]?.takeIf { it.needsRefresh() }

    /**
     * Removes the expiry handler's state for the key and leaves the stored session alone.
     */
    fun clearExpiry(productKey: String) {
        sessionExpiryCoordinator.deleteSession(productKey)
    }

    /**
     * Evicting the cached request first means the next getAsync for this key starts a new job
     * instead of joining the cancelled one.
     */
    override fun cancel(productKey: String) {
        sessionRequestCache.evictRequest(productKey)
        remoteSessionStore.cancel(productKey)
    }

    /**
     * The local clear and the remote write run in one launched coroutine. deleteFromLocalStorage
     * launches its own coroutine, so the clear is not finished before the remote call starts.
     */
    override fun writeSessionEntry(session: RefreshableSession?, productKey: String, reason: String) {
        coroutineScope.launch {
            deleteFromLocalStorage(session, productKey, reason)
            remoteSessionStore.writeSessionEntry(session, productKey, reason)
        }
    }

    /**
     * The session argument is not read. The entry is cleared with timers refreshed and no app
     * domain.
     */
    fun deleteFromLocalStorage(
        session: RefreshableSession?,
        productKey: String,
        reason: String,
    ) {
        coroutineScope.launch { setLocalSession(productKey, null, true, reason, null) }
    }

    /**
     * Returns the shared deferred for the key. Only the first caller starts the job, and later
     * callers for the same key get the same result until the request is evicted.
     */
    fun getAsync(
        sessionRequest: SessionRequest,
    ): Deferred<SessionResult> {
        val (hint, productKey) = sessionRequest
        val appDomain = sessionRequest.appDomain ?: SessionConfigResolver.resolveSession(coreIoC)
        observeGeolocationTokensUseCase.startListening()
        // isFirst is false when a request for this key is already cached. Its hint may then differ
        // from the hint passed here.
        val (request, isFirst) = sessionRequestCache.storeRequest(productKey, hint)
        // The cached deferred is untyped, so it is cast to the SessionResult type that the job
        // completes it with.
        @Suppress("UNCHECKED_CAST")
        if (!isFirst) return request.deferred as Deferred<SessionResult>
        // The job is stored on the request so the request cache can reach it when the entry is
        // evicted.
        request.job = coroutineScope.launch job@{
            var requestHint = hint
            var errorPayload: Map<String, String>? = null
            // Only reuse the cached session for active hints. BalanceRequest upgrades to a Token
            // hint but lets stale sessions fall through to the API.
            if (hint.isActiveStatus) {
                // An active hint returns the stored session at once when needsRefresh() is true,
                // without touching biometrics or the remote store.
                val session = persistentSessionDataSource[productKey]
                if (session != null && session.needsRefresh()) {
                    reportSession(session)
                    request.complete(SessionResult.Success(session))
                    return@job
                }

                // A BalanceRequest with no stored session ends as Unauthorized. With a stored
                // session it becomes a token refresh using that session's login token.
                if (hint is SessionHint.BalanceRequest) {
                    if (session == null) {
                        request.complete(SessionResult.Unauthorized)
                        return@job
                    }
                    requestHint = SessionHint.UseLoginToken(session.loginToken.jwt)
                }
            }
            // This checks the original hint, not requestHint, so an expired hint ends here
            // whatever the active branch did.
            if (hint.isExpired) {
                request.complete(SessionResult.Unauthorized)
                return@job
            }
            // An initial hint clears the expiry state by saving a null session for the key before
            // any login attempt.
            if (requestHint.isInitial) {
                sessionExpiryCoordinator.saveSession(null, productKey, appDomain)
            }
            // Hints are normalised before the biometric step: Local becomes ForceNew, and in a
            // restricted state BiometricsOnly becomes ForceNew and BiometricsOrNormal becomes
            // Normal. NewUser is kept, so a join opens the sign-up page.
            if (requestHint == SessionHint.Local) requestHint = SessionHint.ForceNew
            if (requestHint == SessionHint.BiometricsOnly && !isBiometricsAllowedUseCase.isNotRestrictedState()) {
                requestHint = SessionHint.ForceNew
            }
            if (requestHint == SessionHint.BiometricsOrNormal && !isBiometricsAllowedUseCase.isNotRestrictedState()) {
                requestHint = SessionHint.Normal
            }
            // Biometrics run only for BiometricsOrNormal or BiometricsOnly that survived the
            // normalisation above.
            if (isRetryableHint(requestHint)) {
                appStartupManager.refreshSession(AuthState.BiometricsPresenting, appDomain)
                // The module tells the biometric use case whether a valid session already exists
                // for the domain (app launch) or not (login).
                val module = if (appStartupManager.isSessionValid(appDomain)) {
                    Module.BIOMETRIC_APP_LAUNCH
                } else {
                    Module.BIOMETRIC_LOGIN
                }
                // Every branch that does not return changes requestHint. Example: NotStarted turns
                // BiometricsOrNormal into Normal and BiometricsOnly into ForceNew.
                when (val result = biometricsSessionUseCase.getAsync(appDomain, module)) {
                    is RefreshResult.NotStarted -> {
                        requestHint = if (requestHint == SessionHint.BiometricsOrNormal) {
                            SessionHint.Normal
                        } else {
                            SessionHint.ForceNew
                        }
                    }

                    is RefreshResult.Success -> {
                        // A biometric session is stored first. It counts as a login only if the
                        // read-back through getValidSession succeeds.
                        val localResult = persistAndReturnLocalSession(
                            productKey,
                            result.refreshableSession,
                            NewSessionUpdateReason.LOGIN_WITH_BIOMETRICS.value,
                            appDomain,
                        )
                        if (localResult is SessionResult.Success) {
                            appStartupManager.refreshSession(AuthState.BiometricsSucceeded, appDomain)
                            logEventUseCase.log(
                                appDomain?.let {
                                    JSONObject()
                                        .put(
                                            "appDomain",
                                            asJson(it),
                                        )
                                        .toString()
                                },
                                "Account.UserIsLoggedIn",
                            )
                            request.complete(localResult)
                            return@job
                        } else {
                            // Storing succeeded but the read-back gave Unauthorized, so the
                            // biometric result is turned into an error payload for the remote
                            // request and a fresh login is forced.
                            errorPayload = BiometricErrorMapper.toErrorPayload(result)
                            requestHint = SessionHint.ForceNew
                        }
                    }

                    is RefreshResult.Failed -> {
                        // A failed biometric attempt falls back to Normal and carries no error
                        // payload.
                        requestHint = SessionHint.Normal
                    }

                    else -> {
                        // Other results carry an error payload. An Idle result for
                        // BiometricsOrNormal falls back to Normal, and every other case forces a
                        // new login.
                        errorPayload = BiometricErrorMapper.toErrorPayload(result)
                        requestHint = if (isNoSessionAndAccount(requestHint, result)) {
                            SessionHint.Normal
                        } else {
                            requestHint = SessionHint.ForceNew
                            requestHint
                        }
                    }
                }
                // Reached by every path through the biometric step that did not return, including
                // NotStarted and a stored session that failed its read-back.
                appStartupManager.refreshSession(AuthState.BiometricsFailed, appDomain)
            }
            // This tests the hint held by the cached request, which is the caller's original
            // biometric-type hint when biometrics ran and ended in ForceNew.
            if (isRetryableHint(request.hint) && requestHint == SessionHint.ForceNew) {
                appStartupManager.refreshSession(AuthState.LoginFormPresenting, appDomain)
            }
            // A stale token hint skips the remote call entirely. The else branch clears the local
            // session and answers Unauthorized.
            if (!isStaleHint(requestHint, productKey)) {
                runCatching {
                    val modifiedRequest = SessionRequest(
                        hint = requestHint,
                        productKey = productKey,
                        extendSession = sessionRequest.extendSession,
                        queryParams = sessionRequest.queryParams,
                        appDomain = appDomain,
                    )
                    val result = remoteSessionStore.getAsync(modifiedRequest, errorPayload)
                    // The remote request carries the normalised hint, the resolved app domain and
                    // any biometric error payload.
                    val sessionResult = when (val awaited = result.await()) {
                        is SessionResult.Expired, SessionResult.Unknown -> {
                            // Expired and Unknown fall back to the stored session when
                            // needsRefresh() is true for it. Otherwise the expiry state is cleared
                            // and the result is Unauthorized. The awaited result is handed to the
                            // lifecycle observer in both cases.
                            val session = getValidSession(productKey)
                            appLifecycleObserver.setPendingResult(awaited)
                            if (session == null) {
                                sessionExpiryCoordinator.saveSession(null, productKey, appDomain)
                                SessionResult.Unauthorized
                            } else {
                                SessionResult.Success(session)
                            }
                        }
                        // A remote Unauthorized removes the stored session with the error reason,
                        // so observers see it cleared.
                        SessionResult.Unauthorized -> {
                            setLocalSession(
                                productKey,
                                null,
                                true,
                                DeleteSessionReasons.ERROR.value,
                                appDomain,
                            )
                            SessionResult.Unauthorized
                        }
                        SessionResult.Cancelled -> SessionResult.Cancelled
                        is SessionResult.Success -> {
                            // The reason is chosen from the original hint. Example: a
                            // BalanceRequest that was converted to UseLoginToken is still recorded
                            // as a web view login, not a refresh.
                            val reason = if (hint is SessionHint.UseLoginToken) {
                                NewSessionUpdateReason.REFRESHED.value
                            } else {
                                NewSessionUpdateReason.LOGIN_WITH_WEBVIEW.value
                            }

                            val localSession = persistAndReturnLocalSession(
                                productKey,
                                awaited.refreshableSession,
                                reason,
                                appDomain,
                            )
                            if (localSession is SessionResult.Success) {
                                logEventUseCase.log(
                                    appDomain?.let {
                                        JSONObject()
                                            .put(
                                                "appDomain",
                                                asJson(it),
                                            )
                                            .toString()
                                    },
                                    "Account.UserIsLoggedIn",
                                )
                            }
                            localSession
                        }
                    }
                    request.complete(sessionResult)
                }.onFailure {
                    request.complete(
                        if (it is CancellationException) SessionResult.Cancelled else SessionResult.Unknown,
                    )
                }
            } else {
                // The stale-token path clears the session with the inactivity reason and does not
                // contact the remote store.
                setLocalSession(
                    productKey,
                    null,
                    true,
                    DeleteSessionReasons.USER_INACTIVE_REFRESH_SKIPPED.value,
                    appDomain,
                )
                request.complete(SessionResult.Unauthorized)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return request.deferred as Deferred<SessionResult>
    }

    /**
     * Observes session updates for the given product key.
     */
    fun getObservable(productKey: String): Flow<SessionUpdate?> = (
        callbackFlow {
            // Caches last known value to prevent duplicate emissions
            var lastValue: Session? = persistentSessionDataSource[productKey]?.takeIf { it.needsRefresh() }
            // Only updates for this key whose session differs from the last one sent are emitted.
            // send can suspend the calling setLocalSession until the collector takes the value.
            val notifier: suspend (String, SessionUpdate) -> Unit = { key, update ->
                if (key == productKey && update.session != lastValue) {
                    lastValue = update.session
                    send(update)
                }
            }
            notifiers.add(notifier)
            // The notifier stays registered until the collector stops. Nothing is emitted on
            // subscription, only later writes.
            awaitClose { notifiers.remove(notifier) }
        }
    ).distinctUntilChanged()

    /**
     * Reports SessionRefreshing, then tries a token refresh with the stored login token if it has
     * not expired. Success reports SessionRefreshSucceeded and StartupComplete and returns.
     */
    internal suspend fun initiateAppStartup(productKey: String, shouldRefresh: Boolean, appDomain: AppDomain?) {
        appStartupManager.refreshSession(AuthState.SessionRefreshing, appDomain)
        val currentSession = persistentSessionDataSource[productKey]?.loginToken
        if (currentSession?.isNotExpired() == true) {
            val result = getAsync(
                SessionRequest(SessionHint.UseLoginToken(currentSession.jwt), productKey, appDomain = appDomain),
            ).await()
            if (result is SessionResult.Success) {
                appStartupManager.refreshSession(AuthState.SessionRefreshSucceeded, appDomain)
                appStartupManager.refreshSession(AuthState.StartupComplete, appDomain)
                return
            }
        }
        // Reached when there is no usable token or the refresh did not succeed. With
        // shouldRefresh, a BiometricsOrNormal request is awaited before StartupComplete, and
        // StartupComplete is reported either way.
        appStartupManager.refreshSession(AuthState.SessionRefreshFailed, appDomain)
        if (shouldRefresh) {
            getAsync(SessionRequest(SessionHint.BiometricsOrNormal, productKey, appDomain = appDomain)).await()
        }
        appStartupManager.refreshSession(AuthState.StartupComplete, appDomain)
    }
}
