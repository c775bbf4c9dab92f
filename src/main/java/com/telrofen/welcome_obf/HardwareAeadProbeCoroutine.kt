/*
 * Checks that a hardware-backed AEAD works by encrypting and decrypting one random 1024-byte
 * buffer ten times with empty associated data, and returns that same AEAD when every round trip
 * matches. On a GeneralSecurityException it gives up once retriesLeft is zero. Otherwise it wipes
 * the key through the owning AeadProvider, runs the provider's wipe hook, makes a fresh Keystore
 * key under the same alias, and passes that key to regenerateAndProbe with one retry fewer.
 */
package com.telrofen.welcome_obf

import com.google.crypto.tink.Aead
import com.google.crypto.tink.integration.android.AndroidKeystoreKmsClient
import kotlinx.coroutines.CoroutineScope
import java.security.GeneralSecurityException
import java.security.SecureRandom

internal class HardwareAeadProbeCoroutine(
    private var retriesLeft: Int,
    private val aead: Aead,
    private val owner: AeadProvider,
    private val alias: String,
) {
    suspend fun runProbe(scope: CoroutineScope): Aead {
        // With retriesLeft 2 this is attempt 1, and with 0 it is attempt 3, the last.
        val attempt = 3 - retriesLeft
        val probe = ByteArray(1024).also { SecureRandom().nextBytes(it) }
        DebugLog.i("$TAG: hardware AEAD probe started — attempt $attempt of 3 (10 × 1024B)")
        try {
            repeat(10) {
                val ct = aead.encrypt(probe, ByteArray(0))
                val recovered = aead.decrypt(ct, ByteArray(0))
                if (!recovered.contentEquals(probe)) {
                    // Throwing here sends a mismatch down the same wipe-and-retry path as a crypto
                    // failure.
                    throw GeneralSecurityException("Hardware AEAD probe round-trip mismatch")
                }
            }
            DebugLog.i("$TAG: hardware AEAD probe passed (attempt $attempt)")
            return aead
        } catch (e: GeneralSecurityException) {
            if (retriesLeft == 0) {
                throw IllegalStateException("Hardware AEAD still broken after 3 probe attempts", e)
            }
            DebugLog.w(e, "$TAG: hardware AEAD probe failed on attempt $attempt — wiping and regenerating (retries left: ${retriesLeft - 1})")
            AeadProvider.wipeKey(owner)
            AeadProvider.getHooks(owner).onWipe()
            val freshAead = try {
                AndroidKeystoreKmsClient.getOrGenerateNewAeadKey(alias)
            } catch (ex: Exception) {
                throw IllegalStateException("Failed to regenerate hardware key after probe failure", ex)
            }
            // Probe the regenerated key again with one retry fewer.
            return AeadProvider.regenerateAndProbe(owner, freshAead, alias, retriesLeft - 1)
        }
    }

    companion object {
        private const val TAG = "KeystoreAeadProvider"
    }
}
