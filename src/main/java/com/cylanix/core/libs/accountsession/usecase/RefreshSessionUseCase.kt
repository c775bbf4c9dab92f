/*
 * Refreshes an account session by posting a login token, an extend flag and a geolocation token to
 * the sessions endpoint, then turns the HTTP outcome or the thrown error into a SessionResult.
 * getAsync returns a deferred at once and does the work in a coroutine launched on the injected
 * scope, completing that deferred with the result. Calls share a per-key registry in
 * SessionApiProtector, guarded by its mutex, so a call whose key already has an unfinished request
 * takes its login token from that request's session when one is available. cancel reaches only the
 * deferred from the most recent getAsync call.
 */
package com.cylanix.core.libs.accountsession.usecase

import app.ioc.CoreIoC
import app.product.DateFormatter
import app.session.RefreshableSession
import app.session.SessionRequest
import app.session.SessionResult
import app.session.isClientError
import app.session.parseSession
import app.user.SessionHint
import api.SessionApi
import app.bridge2.ResponseMapper
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import com.cylanix.core.libs.accountsession.reportSession
import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector
import com.cylanix.core.libs.accountsession.store.CancellableUseCase
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdk
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import network.headers.ApiIdentitiesProvider
import network.headers.NetworkRequestTag
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit

class RefreshSessionUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
    private val coroutineScope: CoroutineScope,
    private val dateFormatter: DateFormatter,
    private val ioc: CoreIoC,
    private val sessionApiProtector: SessionApiProtector,
) : CancellableUseCase {

    /**
     * Each getAsync call overwrites this, so only the latest call's deferred is kept here.
     */
    private var job: CompletableDeferred<SessionResult>? = null

    /**
     * productKey is ignored. Cancelling the deferred makes awaiting callers see cancellation,
     * while the launched coroutine keeps running and its later complete call has no effect.
     */
    override fun cancel(productKey: String) {
        job?.cancel()
    }

    fun getAsync(request: SessionRequest): Deferred<SessionResult> {
        val hint = request.hint
        val deferred = CompletableDeferred<SessionResult>()
        job = deferred
        coroutineScope.launch {
            // Only a login-token hint can refresh a session. Any other hint completes as
            // Unauthorized without touching the registry or the network.
            if (hint !is SessionHint.UseLoginToken) {
                deferred.complete(SessionResult.Unauthorized)
                return@launch
            }
            val sessionKey = request.sessionKey
            val operation = SessionApiProtector.Operation.Session
            // Register this request, or pick up a still running one for the same key.
            val pendingRequest = sessionApiProtector.mutex.withLock {
                val existing = sessionApiProtector.requests[sessionKey]
                // An entry whose deferred is already completed is treated as stale and replaced by
                // this request. A null result means this call now owns the key, and a non-null
                // result means another request is still running.
                if (existing != null && !existing.second.isCompleted) {
                    existing
                } else {
                    sessionApiProtector.requests[sessionKey] = operation to deferred
                    null
                }
            }
            // The hint is smart-cast to UseLoginToken from here on because the non-matching case
            // returned above.
            val inFlightSession = pendingRequest?.let { (pendingOperation, pendingDeferred) ->
                pendingOperation.getSession(pendingDeferred) as RefreshableSession?
            }
            // This log is written on every path that reaches here, whether or not another request
            // was found in flight.
            AccountUmObservability.log(
                AccountLogMessages.INSTANCE.sessionRequestInFlightLog,
                mapOf("flow" to "refreshing_session"),
            )
            // A new Retrofit instance and service are built on every call, using the provider's
            // current client and host.
            val result = try {
                val retrofit = Retrofit.Builder()
                    .client(retrofitFactory.okHttpClient.get())
                    .baseUrl(retrofitFactory.apiIdentities.host)
                    .build()
                val service = retrofit.create(SessionApi::class.java)
                // The in-flight session's JWT is preferred and the hint's token is only a
                // fallback. The body always carries all three keys.
                val requestBody = JSONObject(
                    mapOf(
                        "login_token" to (inFlightSession?.loginToken?.jwt ?: hint.loginToken),
                        "extend_session" to request.extendSession,
                        "geo_token" to getGeolocationToken(),
                    )
                ).toString().toRequestBody()
                val response = ResponseMapper.toResponseModel(service.createSession(
                    requestBody,
                    NetworkRequestTag(appDomain = request.appDomain),
                ))
                if (response.isSuccessful) {
                    AccountUmObservability.logNetworkResponse(
                        AccountLogMessages.INSTANCE.sessionRequestSucceededLog,
                        "/sessions",
                        response.code,
                        NetworkRequestFlow.REFRESH_SESSION,
                    )
                    val parsedSession = response.parseSession(dateFormatter)?.session
                    AccountUmObservability.reportSession(parsedSession)
                    // A successful response that yields no parsable session is still reported as
                    // Unauthorized.
                    parsedSession?.let { SessionResult.Success(it) } ?: SessionResult.Unauthorized
                } else {
                    // Client-error responses map to Unauthorized. Any other non-successful code,
                    // for example 503, falls through to Expired.
                    if (response.isClientError()) {
                        AccountUmObservability.logNetworkResponse(
                            AccountLogMessages.INSTANCE.sessionRequestFailedLog,
                            "/sessions",
                            response.code,
                            NetworkRequestFlow.REFRESH_SESSION,
                        )
                        AccountUmObservability.reportSession(null)
                        SessionResult.Unauthorized
                    } else {
                        AccountUmObservability.logNetworkResponse(
                            AccountLogMessages.INSTANCE.sessionRequestFailedLog,
                            "/sessions",
                            response.code,
                            NetworkRequestFlow.REFRESH_SESSION,
                        )
                        AccountUmObservability.reportSession(null)
                        SessionResult.Expired
                    }
                }
            } catch (exception: Throwable) {
                // Cancellation is also a Throwable. It is rethrown here so the catch-all below
                // cannot turn it into a result, and the deferred is cancelled so awaiting callers
                // do not wait forever.
                if (exception is CancellationException) {
                    deferred.cancel(exception)
                    throw exception
                }
                AccountUmObservability.logNetworkFailure(
                    throwable = exception,
                    endpoint = "/sessions",
                    flow = NetworkRequestFlow.REFRESH_SESSION,
                )
                // Order matters here because UnknownHostException and SocketTimeoutException are
                // both IOExceptions. They must be matched first to become Unknown, other IO
                // failures become Expired, and anything else becomes Unauthorized.
                when (exception) {
                    is UnknownHostException, is SocketTimeoutException -> SessionResult.Unknown
                    is IOException -> SessionResult.Expired
                    else -> SessionResult.Unauthorized
                }
            }
            // The registry entry is not removed. Its completed deferred is what lets the check
            // above replace it on the next call for this key.
            deferred.complete(result)
        }
        return deferred
    }

    /**
     * Falls back to JSONObject.NULL when no geolocation SDK is registered or it has no token, so
     * geo_token is sent as an explicit JSON null rather than being dropped from the body.
     */
    private suspend fun getGeolocationToken(): Any =
        ioc.get(IGeolocationSdk::class.java)?.getGeolocationToken()?.rawValue ?: JSONObject.NULL
}
