/*
 * Tags one geolocation flow with its reason and a random flow ID for logging.
 */
package com.cylanix.libs.geolocationsdk.logging

import java.util.UUID

data class FlowIdentifier(var reason: String, val force: Boolean = false) : IAttributeProvider {
    /**
     * Declared in the body, so it is outside equals, hashCode and copy; a copy gets a new UUID.
     */
    val flowUUID: String =  UUID.randomUUID().toString()

    override fun getAttributes(): Map<String, Any?>
        {
            return mapOf("reason" to reason, "flowUUID" to flowUUID)
        }
}
