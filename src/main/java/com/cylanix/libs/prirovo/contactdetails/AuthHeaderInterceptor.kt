/*
 * OkHttp interceptor that adds identity headers to each request, choosing them by the app domain
 * in the request's NetworkRequestTag.
 */
package com.cylanix.libs.prirovo.contactdetails

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthHeaderInterceptor(
    private val coreIoC: CoreIoC,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestTag = request.tag(NetworkRequestTag::class.java)

        // Looked up on every request; if it is unregistered, the exception fails the call.
        val identities = requireNotNull(coreIoC.get(CoreApiIdentities::class.java)) {
            "Please make sure to register ICoreApiIdentities on CoreIoC."
        }

        // Untagged requests pass a null domain.
        val headers = identities.headersFor(requestTag?.appDomain).toHeaders()
        // addAll appends, so existing headers stay and a repeated name carries several values.
        val updatedRequest = request
            .newBuilder()
            .headers(request.headers.newBuilder().addAll(headers).build())
            .build()

        return chain.proceed(updatedRequest)
    }
}
