package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import java.util.Date

/**
 * The parameters of one geolocation solution as the backend hands them out: what the client is
 * started with (the secret), until when, and the identifier to renew them with.
 */
interface SolutionDoc : IAttributeProvider {
    val expires: Date
    val solution: String
    val identifier: String
    var bypassExpiryCheck: Boolean

    fun getSolutionSecret(): String

    fun isValidAfterGsonDeserialization(): Boolean

    /** Usable while not expired, or while the expiry check is bypassed. */
    fun isUsable(): Boolean = bypassExpiryCheck || expires.time > System.currentTimeMillis()

    override fun getAttributes(): Map<String, Any?> = mapOf(
        "solution" to solution,
        "identifier" to identifier,
        "expires" to expires.toString(),
    )
}
