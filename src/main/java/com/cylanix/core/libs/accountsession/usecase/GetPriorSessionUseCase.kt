package com.cylanix.core.libs.accountsession.usecase

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.DeleteSessionReasons
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import com.cylanix.core.libs.accountsession.SessionManager
import app.ioc.CoreIoC
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import network.RetrofitFactory
import retrofit2.Retrofit
import api.SessionApi
import session.SessionParser
import app.user.AccountCreation
import app.user.Session

class GetPriorSessionUseCase(
    private val coroutineScope: CoroutineScope,
    private val retrofitFactory: RetrofitFactory,
    private val coreIoC: CoreIoC,
) : FetchSessionUseCase {

    /**
     * Resolved only on the 401 path. A missing registration throws here, and the catch below turns
     * that into a null result.
     */
    private fun resolveSessionManager(): SessionManager =
        requireNotNull(coreIoC.get(SessionManager::class.java)) {
            "Please make sure to register SessionManager on CoreIoC"
        }

    /**
     * Completes with the parsed account, or with null on a non-success status or any thrown error.
     * Errors are never rethrown to the awaiting caller.
     */
    override fun fetchSession(session: Session): Deferred<AccountCreation?> {
        val deferred = CompletableDeferred<AccountCreation?>()

        coroutineScope.launch {
            try {
                // A new service is built on every call, on the shared OkHttp client with the
                // identity host as base URL.
                val sessionService = with(retrofitFactory) {
                    Retrofit
                        .Builder()
                        .client(okHttpClient.get())
                        .baseUrl(apiIdentities.host)
                        .build()
                        .create(SessionApi::class.java)
                }

                val response = sessionService.getPriorSession(session.token)

                val account = if (response.isSuccessful) {
                    AccountUmObservability.instance.logNetworkResponse(
                        AccountLogMessages.getPriorSessionSucceededLog(),
                        endpoint = "/sessions/prior-session",
                        statusCode = response.code(),
                        flow = NetworkRequestFlow.PRIOR_SESSION
                    )
                    // A missing body gives a null string, which goes to the parser unchanged.
                    val responseData = response.body()?.string()
                    SessionParser.parse(responseData)
                } else {
                    AccountUmObservability.instance.logNetworkResponse(
                        AccountLogMessages.getRefreshPermitFromBridgeLog(),
                        endpoint = "/sessions/prior-session",
                        statusCode = response.code(),
                        flow = NetworkRequestFlow.PRIOR_SESSION
                    )
                    // A 401 means the token was rejected, so the stored session is cleared before
                    // completing with null.
                    if (response.code() == 401) {
                        resolveSessionManager().clearSessionWithReason(
                            reason = DeleteSessionReasons.ACCOUNT_401
                        )
                    }
                    null
                }
                deferred.complete(account)
            } catch (ex: Throwable) {
                AccountUmObservability.instance.logNetworkFailure(
                    ex,
                    endpoint = "/sessions/prior-session",
                    flow = NetworkRequestFlow.PRIOR_SESSION
                )
                // Failures resolve to null instead of propagating.
                deferred.complete(null)
            }
        }

        return deferred
    }
}
