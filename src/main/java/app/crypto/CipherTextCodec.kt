/*
 * Encrypts strings to Base64 text and decrypts them back with a given Cipher, using the platform
 * default charset on both sides.
 */
package app.crypto

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher

internal class CipherTextCodec : CipherTransform {
    /**
     * A null cipher or any thrown exception, such as bad padding or malformed Base64, gives null.
     */
    override fun encrypt(cipher: Cipher?, data: String): String? = runCatching {
        cipher?.doFinal(data.toByteArray(charset = Charset.defaultCharset()))?.let {
            Base64.encodeToString(it, Base64.DEFAULT)
        }
    }.getOrNull()

    override fun decrypt(cipher: Cipher?, encodedData: String): String? = runCatching {
        cipher?.doFinal(
            Base64.decode(encodedData, Base64.DEFAULT)
        )?.toString(
            charset = Charset.defaultCharset()
        )
    }.getOrNull()
}
