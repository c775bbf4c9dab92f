/*
 * Creates Retrofit service proxies from one shared Retrofit instance. The OkHttp client and host
 * are fetched only on the first createService call, not at construction.
 */
package com.cylanix.libs.prirovo.terms

import dagger.Lazy
import app.api.CoreApiIdentities as ICoreApiIdentities
import app.ioc.CoreIoC
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class ServiceFactory(
    private val okHttpClient: Lazy<OkHttpClient>,
    private val coreIoC: CoreIoC,
) {

    /**
     * If this throws, Kotlin's lazy tries again on the next access, so every createService call
     * fails until the identities are registered.
     */
    private val apiIdentities by lazy {
        val coreApiIdentityClass = ICoreApiIdentities::class.java
        coreIoC.resolve(coreApiIdentityClass)
            ?: throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")
    }

    private val builder by lazy {
        Retrofit.Builder()
            .client(okHttpClient.get())
            .baseUrl(apiIdentities.getHost())
            .build()
    }

    fun createService(service: Class<*>) = builder.create(service)
}
