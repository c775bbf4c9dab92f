package com.salesforce.android.smi.network.data.domain.auth

import android.util.Base64
import org.json.JSONObject

/**
 * An access token of the messaging service: the raw JWT as issued, its refresh token, the id of
 * the last server-sent event seen with it, and the claims read from the JWT body.
 */
data class Auth(
    val rawJwt: String,
    val refreshToken: String?,
    val lastEventId: String?,
    val isAuthenticated: Boolean,
    val claims: Claims,
) {
    /**
     * The claims the client reads: subject, issued-at and expiry (seconds since the epoch).
     */
    data class Claims(
        val subject: String?,
        val issuedAt: Long,
        val expiresAt: Long,
    )

    /**
     * A token without an expiry claim never expires.
     */
    fun isExpired(nowMillis: Long = System.currentTimeMillis()): Boolean =
        claims.expiresAt > 0 && claims.expiresAt * 1000 <= nowMillis

    companion object {
        /**
         * Reads the claims from the JWT's middle (base64url) part. A token that is not a JWT
         * throws IllegalArgumentException.
         */
        fun parseJwt(
            jwt: String,
            refreshToken: String?,
            lastEventId: String? = null,
            isAuthenticated: Boolean,
        ): Auth {
            val parts = jwt.split('.')
            require(parts.size >= 2) { "Not a JWT" }
            val body = try {
                JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
            } catch (e: Exception) {
                throw IllegalArgumentException("Malformed JWT body", e)
            }
            val claims = Claims(
                subject = body.optString("sub").takeIf { it.isNotEmpty() },
                issuedAt = body.optLong("iat", 0),
                expiresAt = body.optLong("exp", 0),
            )
            return Auth(jwt, refreshToken, lastEventId, isAuthenticated, claims)
        }
    }
}
