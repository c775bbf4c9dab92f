/*
 * Copies the registered CoreApiIdentities headers onto each outgoing request, throwing
 * IllegalArgumentException when CoreIoC has none.
 */
package com.cylanix.libs.responsiblegaming.network

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import okhttp3.Interceptor
import okhttp3.Response

 internal class IdentityHeaderInterceptor(
    private val  coreIoC: CoreIoC
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val identities = coreIoC.get(CoreApiIdentities::class.java) ?:
        throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")
        val headers = identities.toHeaders()

        val newRequestBuilder = chain.request().newBuilder().apply {
            // header() replaces any existing value with the same name, so identity headers
            // override ones already on the request.
            headers.forEach { (key, value) -> header(key, value) }
        }
        return chain.proceed(newRequestBuilder.build())
    }
}
