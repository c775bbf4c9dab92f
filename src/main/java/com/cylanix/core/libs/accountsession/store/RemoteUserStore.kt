/*
 * Fetches the remote user for a product key by launching a coroutine that reads the current local
 * session and, if one exists, starts a freshly created use case with it, completing the cached
 * request with the result or with null. The request cache holds the pending request per key. One
 * synchronized map records whether that request asked for contact details, and another holds the
 * latest use case so a relaunch can cancel it. Callers that reuse a pending request get back the
 * same deferred.
 */
package com.cylanix.core.libs.accountsession.store

import app.config3.AppDomain2 as AppDomain
import app.accountsession.factory.AccountSessionFactory
import app.session.RefreshableSession
import app.session.SessionRequest
import app.user.UserContactDetails
import app.user.SessionHint
import com.cylanix.core.libs.accountsession.requestcache.RequestCache
import com.cylanix.core.libs.accountsession.usecase.StartSessionUseCase
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/**
* This is a store that controls all fetching from 'remote'.
*/
public class RemoteUserStore(
    private val localSessionStore: LocalSessionStore,
    private val userRequestCache: RequestCache,
    private val getUserUseCaseFactory: AccountSessionFactory,
    private val coroutineScope: CoroutineScope,
) : SessionJobFactory {

    /**
     * Latest use case per product key; each relaunched job cancels the previous one for its key
     * before creating a new one.
     */
    private val cancellableUseCaseMap: MutableMap<String, StartSessionUseCase> =
        Collections.synchronizedMap(mutableMapOf())

    /**
     * Contact-detail flag of the launch behind the pending request; read only while the cache
     * still holds that key's request.
     */
    private val includesContactDetailStatusMap: MutableMap<String, Boolean> =
        Collections.synchronizedMap(mutableMapOf())

    /**
    * Create a job which performs the remote user fetch for the session in the [LocalSessionStore]. A pending
    * request for the product key is reused unless it is new or now needs contact details.
    */
    override fun getAsync(
        hint: SessionHint,
        productKey: String,
        appDomain: AppDomain,
        includeContactDetails: Boolean,
    ): Deferred<UserContactDetails?> {
        // Computed before storeRequest adds a request. Example: the map says true but the cache no
        // longer holds the key, so this is false and a stale flag cannot suppress a relaunch.
        val includesContactDetails = userRequestCache.containsRequest(productKey) &&
            includesContactDetailStatusMap[productKey] == true

        val (request, isNewRequest) = userRequestCache.storeRequest(productKey, hint)
        // Relaunch when the request is new or the caller now needs details the pending launch
        // lacks. A pending launch with details serves a caller without them, but not the reverse.
        if (isNewRequest || (includeContactDetails && !includesContactDetails)) {
            // A relaunch never drops contact details that an earlier launch for this key
            // requested.
            val includeContactDetailsForThisRequest = includeContactDetails || includesContactDetails
            includesContactDetailStatusMap[productKey] = includeContactDetailsForThisRequest

            // cancel any existing jobs.
            request.job?.cancel()

            // The job is stored on the request so the next relaunch can cancel it above.
            request.job = coroutineScope.launch {
                cancellableUseCaseMap[productKey]?.cancel()
                // The local lookup is made without an app domain; appDomain is passed only to the
                // remote use case.
                val currentLocalSession = localSessionStore
                    .getAsync(SessionRequest(hint, productKey, appDomain = null))
                    .await()
                    .session

                if (currentLocalSession == null) {
                    // if the current session doesn't exist do not attempt to fetch.
                    request.complete(null)
                } else {
                    val getUserUseCase: StartSessionUseCase = getUserUseCaseFactory.create()
                    cancellableUseCaseMap[productKey] = getUserUseCase

                    val userDeferred = getUserUseCase.startSession(
                        currentLocalSession,
                        appDomain,
                        includeContactDetailsForThisRequest,
                    )
                    // Suspends until the use case's deferred finishes, then completes the shared
                    // request with that value.
                    request.complete(userDeferred.await())
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        return request.deferred as Deferred<UserContactDetails?>
    }
}
