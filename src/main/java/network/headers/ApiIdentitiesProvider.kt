/*
 * Holds the OkHttp client provider and resolves CoreApiIdentities from CoreIoC. The extra
 * functions return the same two values.
 */
package network.headers

import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import network.client.OkHttpClientProvider

class ApiIdentitiesProvider(
    val okHttpClient: OkHttpClientProvider,
    private val coreIoC: CoreIoC,
) {
    /**
     * Resolved on first access only. If the lookup throws, lazy caches nothing and tries again on
     * the next access.
     */
    val apiIdentities by lazy { lookupApiIdentities() }

    private fun lookupApiIdentities(): CoreApiIdentities {
        // A missing registration raises IllegalArgumentException.
        return (coreIoC.get(CoreApiIdentities::class.java))
            ?: throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")
    }

    /** Same as [apiIdentities]. */
    fun apiIdentitiesOf(): CoreApiIdentities = apiIdentities

    /** Same as [okHttpClient]. */
    fun okHttpClientOf(): OkHttpClientProvider = okHttpClient

    /** Same as [okHttpClient]. */
    fun getOKClient(): OkHttpClientProvider = okHttpClient
}
