/*
 * Adds identity headers for the request's app domain, taken from its DynamicBalancesAppDomainTag
 * (null when there is no tag), and an X-FD-VIA header naming the library version. header()
 * replaces any existing value, so these override same-named headers set earlier, and X-FD-VIA is
 * applied last.
 */
package com.cylanix.core.libs.wallet.network

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import com.cylanix.core.libs.wallet.network.balances.DynamicBalancesAppDomainTag
import okhttp3.Interceptor
import okhttp3.Response

internal class VersionHeaderInterceptor(
    private val coreIoC: CoreIoC,
    private val libraryVersion: String = "8.1.0",
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // If the identities are not registered, this throws and the call fails.
        val apiIdentities = coreIoC.get(CoreApiIdentities::class.java)
            ?: throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")

        val appDomain = chain.request().tag(DynamicBalancesAppDomainTag::class.java)?.appDomain
        val apiHeaders = apiIdentities.headersFor(appDomain)

        val headers = chain.request().newBuilder()
        for ((key, value) in apiHeaders) {
            headers.header(key, value)
        }
        headers.header("X-FD-VIA", "WalletUM/$libraryVersion")

        return chain.proceed(headers.build())
    }
}
