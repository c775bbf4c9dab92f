/*
 * Adds the current session token as an X-Auth-Token header to each outgoing request, looking the
 * account service up in CoreIoC; without a session the request proceeds unchanged.
 */
package com.cylanix.libs.responsiblegaming.network

import app.ioc.CoreIoC
import api.AccountApi as Account2
import app.user.SessionHint
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(private val coreIoC: CoreIoC): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the OkHttp thread until the session lookup completes, since intercept
        // must return a Response synchronously.
        return runBlocking {
            val account = coreIoC.get(Account2::class.java)
                ?: throw IllegalArgumentException("Please ensure that IAccount is registered on CoreIoC")
            val session = account.getSessionAsync(SessionHint.BalanceRequest).await()
            if (session != null) {
                val request = chain.request().newBuilder()
                    .header("X-Auth-Token", session.token)
                    .build()
                chain.proceed(request)
            } else {
                chain.proceed(chain.request())
            }
        }
    }
}
