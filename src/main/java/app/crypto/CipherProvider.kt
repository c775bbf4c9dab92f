/*
 * Builds Cipher objects for the transformation named in a CipherSpec and returns null instead of
 * throwing when setup fails. Encrypt ciphers are set up with only a key. Decrypt ciphers can take
 * an IV back as a Base64 string.
 */
package app.crypto

import android.util.Base64
import android.util.Log
import java.security.GeneralSecurityException
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class CipherProvider(private val algorithmParameters: CipherSpec) {
    fun createEncryptCipher(key: Key): Cipher? {
        return try {
            Cipher.getInstance(algorithmParameters.transformation).apply {
                // No IV is given here, so where the mode needs one the cipher supplies its own,
                // and that IV must be kept to decrypt later.
                init(Cipher.ENCRYPT_MODE, key)
            }
        } catch (exception: GeneralSecurityException) {
            Log.e(TAG, "Cannot create cipher in encrypt mode", exception)
            null
        }
    }

    fun createDecryptCipher(key: Key, iv: String?): Cipher? {
        return try {
            Cipher.getInstance(algorithmParameters.transformation).apply {
                // A null IV is for transformations that don't use one.
                if (iv == null) {
                    init(Cipher.DECRYPT_MODE, key)
                } else {
                    val decodedIV = try {
                        Base64.decode(iv, Base64.DEFAULT)
                    } catch (exception: IllegalArgumentException) {
                        Log.e(TAG, "Cannot decode Initialization Vector while creating cipher", exception)
                        // This non-local return leaves createDecryptCipher itself, so a malformed
                        // Base64 IV yields null just as a crypto failure does.
                        return null
                    }
                    init(Cipher.DECRYPT_MODE, key, IvParameterSpec(decodedIV))
                }
            }
        } catch (exception: GeneralSecurityException) {
            Log.e(TAG, "Cannot create cipher in decrypt mode", exception)
            null
        }
    }

    companion object {
        private const val TAG = "CipherProvider"
    }
}
