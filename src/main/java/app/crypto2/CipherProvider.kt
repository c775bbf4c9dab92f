/*
 * Builds Cipher objects for the transformation in the CipherSpec and reports the outcome as a
 * CipherResult instead of throwing. Decryption takes the key plus an optional Base64 IV, while
 * encryption passes no IV. A permanently invalidated key maps to KeyInvalidated during decryption,
 * apart from other security failures, which map to Error.
 */
package app.crypto2

import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Base64
import android.util.Log
import app.crypto.CipherSpec
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import java.security.GeneralSecurityException
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

internal class CipherProvider(private val algorithmParameters: CipherSpec) {

    fun createDecryptCipher(key: Key?, iv: String?): CipherResult {
        return try {
            Cipher.getInstance(algorithmParameters.transformation).apply {
                // Without an IV the cipher is initialized from the key alone.
                if (iv == null) {
                    init(Cipher.DECRYPT_MODE, key)
                    return@apply
                }

                val ivBytes = try {
                    Base64.decode(iv, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, "Cannot decode Initialization Vector while creating cipher", e)
                    // This non-local return exits createDecryptCipher itself, skipping init and
                    // the Success wrapping.
                    return CipherResult.Error
                }

                init(
                    Cipher.DECRYPT_MODE,
                    key,
                    IvParameterSpec(ivBytes),
                )
            }
                .let { CipherResult.Success(it) }
        } catch (e: KeyPermanentlyInvalidatedException) {
            // This catch has to come before the GeneralSecurityException one, since that
            // superclass would otherwise absorb it.
            logFailure(e, "Caught KeyPermanentlyInvalidatedException")
            CipherResult.KeyInvalidated
        } catch (e: GeneralSecurityException) {
            logFailure(e, "Cannot create cipher in decrypt mode")
            CipherResult.Error
        }
    }

    fun createEncryptCipher(key: Key?): CipherResult {
        return try {
            Cipher.getInstance(algorithmParameters.transformation)
                .apply {
                    // No IV is given here, so the cipher supplies its own.
                    init(Cipher.ENCRYPT_MODE, key)
                }
                .let { CipherResult.Success(it) }
        } catch (e: GeneralSecurityException) {
            // A KeyPermanentlyInvalidatedException is also a GeneralSecurityException, so
            // encryption reports it as Error, not KeyInvalidated.
            Log.e(TAG, "Cannot create cipher in encrypt mode", e)
            CipherResult.Error
        }
    }

    private fun logFailure(e: Throwable, msg: String) {
        Log.e(TAG, msg, e)
        AccountUmObservability.logError(AccountLogMessages.INSTANCE.caughtExceptionLog, e)
    }

    companion object {
        private const val TAG = "CipherProvider"
    }
}
