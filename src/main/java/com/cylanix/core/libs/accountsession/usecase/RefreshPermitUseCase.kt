package com.cylanix.core.libs.accountsession.usecase

import api.SessionApi
import app.ioc.CoreIoC
import app.session.RefreshableSession
import app.session.ResponseData
import app.session.Token
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdk
import app.bridge2.ResponseMapper
import network.headers.ApiIdentitiesProvider
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Retrofit

/**
 * Use case to refresh the session and obtain a permit.
 */
class RefreshPermitUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
    private val coroutineScope: CoroutineScope,
    private val coreIoC: CoreIoC,
    private val sessionApiProtector: SessionApiProtector,
) {
    private val mutex by lazy {
        Mutex()
    }

    private var pendingRefresh: CompletableDeferred<PermitResult>? = null
    private var pendingProductKey: String? = null

    /**
     * Refresh the session and obtain a permit
     *
     * @param session The current session to refresh
     * @param fullRefresh Whether to extend the session
     * @param productKey The product key for deduplication
     * @return A [Deferred] that resolves to the [PermitResult] containing the updated session
     */
    fun refresh(
        session: RefreshableSession,
        fullRefresh: Boolean,
        productKey: String,
    ): Deferred<PermitResult> {
        // Locks on the mutex object as a plain monitor, not through its suspend lock. While a
        // refresh is still pending, every caller for the same productKey gets that same Deferred,
        // whatever session or fullRefresh it passed.
        return synchronized(mutex) {
            pendingRefresh.takeIf { it?.isCompleted == false && pendingProductKey == productKey } ?: run {
                val deferred = CompletableDeferred<PermitResult>()
                // Stored before launching so that calls arriving while this refresh runs join it.
                pendingRefresh = deferred
                pendingProductKey = productKey

                coroutineScope.launch {
                    // Joins a still running operation for the same product, otherwise registers this one.
                    val existing = sessionApiProtector.mutex.withLock {
                        val current = sessionApiProtector.requests[productKey]
                        if (current != null) {
                            val (existingOperation, existingPromise) = current
                            // A completed entry is stale, so it is overwritten with this permit
                            // instead of being joined.
                            if (!existingPromise.isCompleted) {
                                Pair(existingOperation, existingPromise)
                            } else {
                                sessionApiProtector.requests[productKey] =
                                    SessionApiProtector.Operation.Permit to deferred
                                null
                            }
                        } else {
                            // First operation for this product. Later callers with the same key
                            // will wait on this deferred.
                            sessionApiProtector.requests[productKey] =
                                SessionApiProtector.Operation.Permit to deferred
                            null
                        }
                    }
                    // Waits for the other operation on this product and refreshes the session it
                    // yields, so its newer tokens are the ones sent. One that is cancelled or fails
                    // yields none, and the caller's session is refreshed.
                    val previousSession = existing?.let { (existingOperation, existingPromise) ->
                        runCatching { existingOperation.getSession(existingPromise) as RefreshableSession? }.getOrNull()
                    }

                    val result = runCatching {
                        // With no running operation to join, the caller's own session is
                        // refreshed.
                        val currentSession = previousSession ?: session
                        // Built on every refresh, so the current client and host are read at call
                        // time.
                        val apiService = Retrofit.Builder()
                            .client(retrofitFactory.okHttpClient.get())
                            .baseUrl(retrofitFactory.apiIdentities.host)
                            .build()
                            .create(SessionApi::class.java)

                        val requestBody = buildRequestBody(
                            session = currentSession,
                            fullRefresh = fullRefresh,
                        )
                        val response = ResponseMapper.toResponseModel(apiService.refreshPermit(requestBody))

                        when {
                            // A successful status with an empty or blank body counts as a failure
                            // and keeps the real status code.
                            response.isSuccessful && !response.body.isNullOrBlank() -> {
                                AccountUmObservability.logNetworkResponse(
                                    log = AccountLogMessages.INSTANCE.refreshPermitSucceededLog,
                                    endpoint = "/sessions/refresh",
                                    code = response.code,
                                    flow = NetworkRequestFlow.REFRESH_PERMIT,
                                )
                                // getString throws if either token is missing. runCatching then
                                // turns this into a Failure with statusCode -1, not a partial
                                // session.
                                val json = JSONObject(response.body)
                                PermitResult.Success(
                                    session = currentSession.copy(
                                        authToken = Token(json.getString("authToken")),
                                        loginToken = Token(json.getString("loginToken")),
                                    )
                                )
                            }

                            else -> {
                                AccountUmObservability.logNetworkResponse(
                                    log = AccountLogMessages.INSTANCE.refreshPermitFailedLog,
                                    endpoint = "/sessions/refresh",
                                    code = response.code,
                                    flow = NetworkRequestFlow.REFRESH_PERMIT,
                                )
                                PermitResult.Failure(
                                    statusCode = response.code,
                                    errorBody = response.errorBody?.let { JSONObject(it) } ?: JSONObject(),
                                    responseData = response,
                                )
                            }
                        }
                    }

                    result.onFailure { error ->
                        AccountUmObservability.logNetworkFailure(
                            throwable = error,
                            endpoint = "/sessions/refresh",
                            flow = NetworkRequestFlow.REFRESH_PERMIT,
                        )
                        // -1 marks a failure with no usable HTTP response, such as a network error
                        // or a parse exception.
                        deferred.complete(
                            PermitResult.Failure(
                                statusCode = -1,
                                errorBody = JSONObject().put("message", error.localizedMessage ?: "Unknown error"),
                                responseData = null,
                            )
                        )
                    }
                    result.onSuccess { deferred.complete(it) }
                }

                deferred
            }
        }
    }

    /**
     * Build the JSON request body for the refresh API call.
     */
    private suspend fun buildRequestBody(
        session: RefreshableSession,
        fullRefresh: Boolean,
    ): RequestBody {
        val json = JSONObject().apply {
            put("authToken", session.authToken.jwt)
            put("loginToken", session.loginToken.jwt)
            put("geoToken", getGeolocationToken())
            put("extendSession", fullRefresh)
            // This use case always asks for a permit. Only extendSession varies.
            put("refreshPermit", true)
        }

        return json.toString()
            .toRequestBody()
    }

    /**
     * Get the current geolocation token for the request.
     */
    private suspend fun getGeolocationToken(): Any {
        // With no SDK registered or no token available, geoToken is sent as JSON null rather than
        // being left out.
        val sdk = coreIoC.get(IGeolocationSdk::class.java) ?: return JSONObject.NULL
        val token = sdk.getGeolocationToken()
        return token?.rawValue ?: JSONObject.NULL
    }

    /**
     * Sealed interface representing the result of a permit refresh.
     */
    sealed interface PermitResult {
        /**
         * Successful permit refresh.
         */
        data class Success(
            val session: RefreshableSession,
        ) : PermitResult

        /**
         * Permit refresh failed
         */
        data class Failure(
            val statusCode: Int,
            val errorBody: JSONObject,
            val responseData: ResponseData?,
        ) : PermitResult
    }
}
