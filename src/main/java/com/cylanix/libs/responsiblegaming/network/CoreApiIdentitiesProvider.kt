/*
 * Resolves the CoreApiIdentities endpoint from CoreIoC lazily on first access, and keeps an
 * OkHttpClient factory for callers.
 */
package com.cylanix.libs.responsiblegaming.network

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import okhttp3.OkHttpClient

class CoreApiIdentitiesProvider  constructor(
    private val coreIoC: CoreIoC,
    val okHttpClientGetter: () -> OkHttpClient

) {
    /**
     * A failed lookup is not cached, so the next access retries it.
     */
    internal val endpoint: CoreApiIdentities by lazy { createIdentities() }

    private fun createIdentities(): CoreApiIdentities {
       return coreIoC.get(CoreApiIdentities::class.java) ?: throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")

    }

}
