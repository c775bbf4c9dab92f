/*
 * Turns strings into Base64 ciphertext and back with a caller-prepared Cipher, encoding text in
 * the platform default charset; a null cipher yields null.
 */
package app.crypto2

import android.util.Base64
import app.crypto.CipherTransform as StringCipher
import java.nio.charset.Charset
import javax.crypto.Cipher

internal class Base64StringCipher : StringCipher {

    override fun encrypt(cipher: Cipher?, data: String): String? {
        return cipher?.let {
            val encryptedBytes = cipher.doFinal(data.toByteArray(Charset.defaultCharset()))
            Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        }
    }

    override fun decrypt(cipher: Cipher?, encodedData: String): String? {
        return cipher?.let {
            // Decrypted text only matches the original when both directions use the same default
            // charset.
            cipher.doFinal(Base64.decode(encodedData, Base64.DEFAULT))
                .toString(Charset.defaultCharset())
        }
    }
}
