package com.salesforce.android.smi.remote.internal.api.authorization

import interceptor.BaseInterceptor
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.auth.Auth
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor for Okhttp client to authorize call with the implementers [AuthorizationService]
 */
internal class AuthorizationInterceptor(private val authorizationService: AuthorizationService) : BaseInterceptor() {
    private val logger: Logger = Logger.getLogger(tag)

    /**
     * Intercept the network call. Append the authorization header or reauthorize and retry the call
     * if the auth token has expired if that fails, through the error to the calling code.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Locking on this interceptor keeps concurrent requests from authorizing at the same time.
        // runBlocking bridges the suspend call into the synchronous intercept.
        val auth = synchronized(this) {
            runBlocking {
                authorizationService.authorize()
            }
        }
        // A failed authorization ends here without sending the request.
        if (auth !is Result.Success) {
            return auth.handleResult(request)
        }
        val authenticatedCall = chain.proceed(request.addAuthorizationHeader(auth.data))
        // 401 or 423 means the token was rejected. One forced reauthorization and a single retry
        // follow.
        if (authenticatedCall.code == 401 || authenticatedCall.code == 423) {
            // Closes the first response before the chain proceeds a second time.
            authenticatedCall.close()
            logger.log(Level.INFO, "Re-authorization: statusCode ${authenticatedCall.code}")

            val reauth = synchronized(this) {
                runBlocking {
                    authorizationService.authorize(force = true)
                }
            }
            return if (reauth is Result.Success) {
                // The retry response is returned as is, even if it is rejected again.
                chain.proceed(request.addAuthorizationHeader(reauth.data))
            } else {
                reauth.handleResult(request)
            }
        }
        return authenticatedCall
    }

    private fun Request.addAuthorizationHeader(auth: Auth): Request = newBuilder().header("Authorization", "Bearer ${auth.rawJwt}").build()

    companion object {
        private val tag: String = AuthorizationInterceptor::class.java.name
    }
}
