/*
 * Looks up CoreApiIdentities in the CoreIoC container on first access and caches it. The companion
 * functions read the cached identities or the stored OkHttpClient factory from a given provider
 * instance.
 */
package com.cylanix.core.libs.wallet.network

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import okhttp3.OkHttpClient

class ApiIdentitiesProvider(
    private val coreIoC: CoreIoC,
    val okHttpClientProvider: () -> OkHttpClient
) {
    val apiIdentities: CoreApiIdentities by lazy { createApiIdentities() }

    private fun createApiIdentities(): CoreApiIdentities {
        // A null lookup throws instead of caching anything, so each later access to apiIdentities
        // runs the lookup again.
        return coreIoC.get(CoreApiIdentities::class.java) ?: throw IllegalArgumentException(
            "Make sure to initialize ICoreApiIdentities"
        )
    }

    companion object {
        fun apiIdentitiesFrom(provider: ApiIdentitiesProvider): CoreApiIdentities = provider.apiIdentities

        fun okHttpClientGetterFrom(provider: ApiIdentitiesProvider): () -> OkHttpClient = provider.okHttpClientProvider
    }
}
