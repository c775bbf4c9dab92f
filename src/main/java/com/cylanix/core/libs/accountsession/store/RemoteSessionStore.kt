package com.cylanix.core.libs.accountsession.store

import com.cylanix.core.libs.accountsession.requestcache.RequestCache
import com.cylanix.core.libs.accountsession.usecase.RefreshSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.UpdateSessionUseCase
import app.user.SessionHint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.session.PendingRequest
import app.session.SessionRequest
import app.session.SessionResult
import java.util.Collections

/**
 * A session store that uses use cases to get and delete sessions.
 *
 * Ensures requests are debounced by keeping track of requests that have been made.
 *
 * @property coroutineScope coroutine scope that this store runs in.
 * @property refreshSessionUseCase the use case for refreshing a user session.
 * @property getSessionWithUIUseCase the use case for getting a session through the UI.
 * @property deleteSessionUseCase the use case for deleting a session.
 * @property sessionRequestCache a cache for session requests, ensures order and debouncing.
 */
class RemoteSessionStore(
    private val coroutineScope: CoroutineScope,
    private val refreshSessionUseCase: RefreshSessionUseCase,
    private val getSessionWithUIUseCase: UpdateSessionUseCase,
    private val deleteSessionUseCase: SessionStoreWriter,
    private val sessionRequestCache: RequestCache
) : CancellableUseCase, SessionStoreWriter by deleteSessionUseCase {

    /**
     * Synchronized because launched coroutines and cancel write it from different threads.
     */
    private val cancellableUseCaseMap: MutableMap<String, CancellableUseCase> = Collections.synchronizedMap(mutableMapOf())

    private suspend fun awaitSession(deferred: Deferred<SessionResult>, request: PendingRequest, productKey: String) {
        // Completes waiters before unregistering, so a cancel arriving meanwhile still reaches the
        // use case.
        request.complete(deferred.await())
        cancellableUseCaseMap.remove(productKey)
    }

    /**
     * Eviction comes first, so a getAsync racing this cancel starts a fresh request rather than
     * reusing the cancelled one.
     */
    override fun cancel(productKey: String) {
        sessionRequestCache.evictRequest(productKey)
        cancellableUseCaseMap[productKey]?.cancel(productKey)
        cancellableUseCaseMap.remove(productKey)
    }

    fun getAsync(
        sessionRequest: SessionRequest,
        cookies: Map<String, String>?
    ): Deferred<SessionResult> {
        val (hint, productKey) = sessionRequest
        val (request, canPerformRequest) = sessionRequestCache.storeRequest(productKey, hint)
        // Only the caller whose request was newly stored launches work. Others just share the
        // returned deferred.
        if (canPerformRequest) {

            request.job = coroutineScope.launch {
                // Stops a use case still running for this product, e.g. one whose request was just
                // superseded.
                cancellableUseCaseMap[productKey]?.cancel(productKey)

                when (hint) {
                    is SessionHint.UseLoginToken -> {
                        // Registered before the call so cancel(productKey) can interrupt it
                        // mid-flight.
                        cancellableUseCaseMap[productKey] = refreshSessionUseCase

                        awaitSession(refreshSessionUseCase.getAsync(sessionRequest), request, productKey)
                    }

                    SessionHint.Normal,
                    SessionHint.NewUser,
                    SessionHint.ForceNew -> {
                        cancellableUseCaseMap[productKey] = getSessionWithUIUseCase

                        awaitSession(
                            getSessionWithUIUseCase.updateSession(
                                hint,
                                productKey,
                                cookies,
                                sessionRequest.queryParams,
                                sessionRequest.appDomain
                            ),
                            request,
                            productKey
                        )
                    }

                    // These hints never call a use case. Waiters are answered immediately with
                    // Unauthorized.
                    SessionHint.Local,
                    SessionHint.BalanceRequest,
                    SessionHint.BiometricsOnly,
                    SessionHint.BiometricsOrNormal -> request.complete(SessionResult.Unauthorized)
                }

            }
        }

        return request.deferred
    }
}
