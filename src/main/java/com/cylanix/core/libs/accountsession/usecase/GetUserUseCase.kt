/*
 * Fetches the current user's profile for a session and returns it as a deferred. The deferred
 * completes with the parsed profile on success, or with null on any failure. startSession builds a
 * Retrofit UserApi service for each call and sends the request on the injected coroutine scope. It
 * logs the outcome through AccountUmObservability and clears the session through SessionManager
 * when the response is a 401. Dependencies are looked up from CoreIoC while the request runs, so
 * they must be registered by then.
 */
package com.cylanix.core.libs.accountsession.usecase

import app.session.RefreshableSession
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.DeleteSessionReasons
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import com.cylanix.core.libs.accountsession.SessionManager
import app.config3.AppDomain2 as AppDomain
import app.api.CoreApiIdentities as ICoreApiIdentities
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import network.headers.ApiIdentitiesProvider
import network.headers.NetworkRequestTag
import retrofit2.Retrofit
import app.user.UserContactDetails
import userapi.SocialProfile
import userapi.UserApi

internal class GetUserUseCase(
    private val coroutineScope: CoroutineScope,
    private val retrofitFactory: ApiIdentitiesProvider,
    private val coreIoC: CoreIoC,
) : StartSessionUseCase {

    /**
     * Holds only the deferred from the latest startSession call; a later call replaces it, so an
     * earlier deferred can no longer be reached through cancel.
     */
    private var deferred: CompletableDeferred<UserContactDetails?>? = null

    /**
     * Called inside the launched coroutine, so a missing registration throws there and the catch
     * turns it into a null result.
     */
    private fun getCoreApiIdentities(): ICoreApiIdentities {
        return coreIoC.get(ICoreApiIdentities::class.java)
            ?: throw IllegalArgumentException("Please make sure to register ICoreApiIdentities on CoreIoC")
    }

    /**
     * Looked up only on a 401; a missing registration at that point also ends in a null result via
     * the catch.
     */
    private fun getSessionManager(): SessionManager {
        return coreIoC.get(SessionManager::class.java)
            ?: throw IllegalArgumentException("Please make sure to register SessionManager on CoreIoC")
    }

    override fun startSession(
        session: RefreshableSession,
        appDomain: AppDomain,
        includeContactDetailStatus: Boolean,
    ): Deferred<UserContactDetails?> {
        val completableDeferred = CompletableDeferred<UserContactDetails?>()
        deferred = completableDeferred
        coroutineScope.launch {
            try {
                // A fresh service is built on every call from the provider's current client and
                // host.
                val service = Retrofit.Builder()
                    .client(retrofitFactory.getOKClient().get())
                    .baseUrl(retrofitFactory.apiIdentities.host)
                    .build()
                    .create(UserApi::class.java)
                // A false flag is passed as null rather than false.
                val response = service.getCurrentUser(
                    authToken = session.authToken.jwt,
                    authHeaders = this@GetUserUseCase.getCoreApiIdentities().headersFor(appDomain),
                    networkRequestTag = NetworkRequestTag(appDomain, true),
                    includeContactDetailStatus = if (includeContactDetailStatus) true else null,
                )
                // Request path plus "?query" when present, used for logging
                val url = response.raw().request.url
                // Example: path /users/current with query a=1 gives /users/current?a=1, and with
                // no query it stays /users/current.
                val pathWithQuery = url.encodedPath + (url.encodedQuery?.let { "?$it" } ?: "")
                val result = if (response.isSuccessful) {
                    AccountUmObservability.logNetworkResponse(
                        AccountLogMessages.INSTANCE.userRequestSucceededLog,
                        pathWithQuery,
                        response.code(),
                        NetworkRequestFlow.USER,
                    )
                    // A missing body passes null into SocialProfile.parse.
                    SocialProfile.parse(response.body()?.string())
                } else {
                    AccountUmObservability.logNetworkResponse(
                        AccountLogMessages.INSTANCE.userRequestFailedLog,
                        pathWithQuery,
                        response.code(),
                        NetworkRequestFlow.USER,
                    )
                    // Only a 401 clears the session; every other failing code just yields null.
                    if (response.code() == 401) {
                        this@GetUserUseCase.getSessionManager().clearSessionWithReason(
                            reason = DeleteSessionReasons.ACCOUNT_401,
                        )
                    }
                    null
                }
                completableDeferred.complete(result)
            } catch (exception: Throwable) {
                AccountUmObservability.logNetworkFailure(
                    exception,
                    "users/current",
                    NetworkRequestFlow.USER,
                )
                completableDeferred.complete(null)
            }
        }
        return completableDeferred
    }

    /**
     * Cancels only the stored deferred, not the launched coroutine; the request keeps running, and
     * its later complete call has no effect.
     */
    override fun cancel() {
        deferred?.cancel()
    }

}
