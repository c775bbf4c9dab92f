package com.telrofen.welcome_obf

import com.google.crypto.tink.Aead
import kotlinx.coroutines.CoroutineScope

/**
 * Awaits the AEAD that the owning provider is preparing.
 */
internal class AeadFetchCoroutine(
    private val owner: AeadProvider,
) {
    suspend fun runInvoke(scope: CoroutineScope): Aead {
        val dataKey = AeadProvider.getAeadDeferred(owner)

        // Suspends until the provider's deferred AEAD completes; rethrows its failure.
        return dataKey.await()
    }
}
