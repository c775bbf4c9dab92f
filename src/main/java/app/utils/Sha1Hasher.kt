/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex, two characters
 * per byte.
 */
package app.utils

import java.security.MessageDigest

object Sha1Hasher {

    fun sha1Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(hashBytes.size * 2)
        val hexChars = "0123456789abcdef"
        for (b in hashBytes) {
            // Negative bytes sign-extend here, but masking with 0xF keeps only the nibble. For
            // example, byte 0xAB (-85) yields 'a' then 'b'.
            val i = b.toInt()
            sb.append(hexChars[(i shr 4) and 0xF])
            sb.append(hexChars[i and 0xF])
        }
        return sb.toString()
    }
}
