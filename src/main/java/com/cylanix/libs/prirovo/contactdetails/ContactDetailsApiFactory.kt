/*
 * Resolves CoreApiIdentities and builds the Retrofit instance only on the first createService
 * call. So CoreIoC registration and OkHttpClient creation are needed only by then.
 */
package com.cylanix.libs.prirovo.contactdetails

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import okhttp3.OkHttpClient
import dagger.Lazy
import retrofit2.Retrofit

/**
 * Builds [ContactDetailsApi] stubs.
 */
class ContactDetailsApiFactory(
    private val okHttpClient: Lazy<OkHttpClient>,
    private val coreIoC: CoreIoC,
) {
    private val identities by lazy { createIdentities() }
    /**
     * Building it reads identities, so the host comes from CoreApiIdentities.getHost().
     */
    private val retrofit by lazy { createRetrofit() }

    private fun createIdentities(): CoreApiIdentities =
        requireNotNull(coreIoC.get(CoreApiIdentities::class.java)) {
            "Make sure to initialize ICoreApiIdentities"
        }

    private fun createRetrofit(): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient.get())
            .baseUrl(identities.getHost())
            .build()

    /**
     * Each call makes a new proxy over the shared Retrofit instance.
     */
    fun <T : Any> createService(service: Class<T>): T = retrofit.create(service)
}
