/*
 * Adds the current account session token as an X-Auth-Token header to each request, blocking the
 * calling thread while the session is fetched with a balance-request hint. When there is no
 * session, the request is sent unchanged.
 */
package com.cylanix.core.libs.wallet.network

import app.ioc.CoreIoC
import api.AccountApi as Account
import app.user.SessionHint
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(private val coreIoC: CoreIoC) : Interceptor {

    /**
     * intercept is synchronous, so runBlocking waits on the async session lookup.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
        // A missing account registration throws and fails the call.
        val account = coreIoC.get(Account::class.java)
            ?: throw IllegalArgumentException("Please ensure that IAccount is registered on CoreIoC")

        val session = account.getSessionAsync(SessionHint.BalanceRequest).await()
        if (session != null) {
            chain.request().newBuilder()
                .header("X-Auth-Token", session.token)
                .build()
                .let(chain::proceed)
        } else{
            chain.proceed(chain.request())
        }
    }
}
