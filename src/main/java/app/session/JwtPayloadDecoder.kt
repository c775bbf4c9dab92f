/*
 * Takes the middle (payload) segment of a token's JWT string and decodes it from URL-safe Base64
 * into text.
 */
package app.session

import android.util.Base64

object JwtPayloadDecoder {

    fun decodePayload(token: Token): String? {
        return decodePayloadSegment(token)
    }

    private fun decodePayloadSegment(token: Token): String? {
        val segments = token.jwt.split('.')
        // Any count other than exactly three dot-separated segments yields null. A Base64 error
        // inside runCatching also yields null.
        if (segments.size != 3) return null
        return runCatching {
            Base64.decode(
                segments[1].encodeToByteArray(),
                Base64.URL_SAFE,
            ).decodeToString()
        }.getOrNull()
    }
}
