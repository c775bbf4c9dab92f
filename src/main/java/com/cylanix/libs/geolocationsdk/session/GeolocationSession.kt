/*
 * Holds one user's session identity. Both the logging attributes and toString pass the auth token
 * through ellipsizeMiddle instead of showing it raw.
 */
package com.cylanix.libs.geolocationsdk.session

import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle
import validation.StringValidator

data class GeolocationSession(
    val userId: String,
    val userAuthToken: String,
    val sessionId: String
) : IAttributeProvider {

    override fun getAttributes(): Map<String, Any>
        =
            mapOf("session" to mapOf(
                "userID" to userId,
                "userAuthToken" to userAuthToken.ellipsizeMiddle(),
                "sessionID" to sessionId
            ))

    /**
     * The session is valid only if all three fields pass StringValidator, so one bad field fails
     * it.
     */
    internal fun isValid(): Boolean =
        StringValidator.isValid(userId) && StringValidator.isValid(userAuthToken) && StringValidator.isValid(sessionId)

    override fun toString(): String = "userId:$userId userAuthToken:${userAuthToken.ellipsizeMiddle()} sessionId:$sessionId"
}
