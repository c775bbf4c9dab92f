/*
 * Adds identity headers to each request. It reads the NetworkRequestTag on the request, asks the
 * CoreApiIdentities registered in CoreIoC for headers for the tag's appDomain, and appends those
 * along with an X-FD-VIA header. A request with no tag, or one missing a required domain, fails
 * with IllegalArgumentException before it is sent.
 */
package network.headers

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

class IdentityHeaderInterceptor(
    private val coreIoC: CoreIoC,
    private val viaSource: String?,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestTag = request.tag(NetworkRequestTag::class.java)
            ?: throw IllegalArgumentException("Request Tag not found. Please make sure to set the tag for the request.")
        // When the domain is not required, a null appDomain is passed on to headersFor as is.
        val appDomainValue = when {
            requestTag.isAppDomainRequired && requestTag.appDomain == null ->
                throw IllegalArgumentException("AppDomain is required but not found in the request tag.")
            else -> requestTag.appDomain
        }
        val apiIdentities = coreIoC.get(CoreApiIdentities::class.java)
            ?: throw IllegalArgumentException("Please make sure to register ICoreApiIdentities on CoreIoC.")
        val userAgentHeaders = apiIdentities.headersFor(appDomainValue)
        val newRequest = request.newBuilder()
        // addAll appends, so a header name the request already has keeps its old value next to the
        // new one.
        val newHeaders = request.headers.newBuilder()
            .addAll(userAgentHeaders.toHeaders())
        newRequest.headers(
            newHeaders
                .add("X-FD-VIA", "AccountUM/${viaSource ?: "unknown"}")
                .build(),
        )
        return chain.proceed(newRequest.build())
    }
}
