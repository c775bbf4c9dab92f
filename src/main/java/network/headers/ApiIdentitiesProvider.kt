package network.headers

import app.identity.CoreApiIdentities
import app.ioc.CoreIoC
import network.client.OkHttpClientProvider

class ApiIdentitiesProvider(
    private val okHttpClient: OkHttpClientProvider,
    private val coreIoC: CoreIoC,
) {
    /**
     * This is resolved on first access, so a missing CoreApiIdentities registration throws then,
     * not at construction.
     */
    private val apiIdentities by lazy { lookupApiIdentities() }

    private fun lookupApiIdentities(): CoreApiIdentities {
        return (coreIoC.get(CoreApiIdentities::class.java))
            ?: throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")
    }
}
