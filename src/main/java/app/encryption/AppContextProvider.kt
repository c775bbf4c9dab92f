/*
 * Keyed HMAC-SHA256 that returns lowercase hex digests.
 */
package app.encryption

import android.content.Context
import crypto.HmacHasher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The app's hasher for database keys (HMAC-SHA256), made once per application context.
 */
class AppContextProvider(context: Context) : HmacHasher {
    private val packageName: String = context.packageName

    override fun hashStringWithHmac(key: String, input: String): String {
        val mac = Mac.getInstance(ALGORITHM)
        // The package name is prefixed to the key, so one key in two apps yields different
        // digests.
        mac.init(SecretKeySpec("$packageName:$key".toByteArray(Charsets.UTF_8), ALGORITHM))
        // Each byte becomes two hex digits: 32 bytes give 64 characters.
        return mac.doFinal(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val ALGORITHM = "HmacSHA256"
    }
}
