/*
 * Carries a geolocation error, an optional message and a flow identifier as a flow-aware event
 * that also exposes its details as attributes.
 */
package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

internal data class RadarFailure(
    val error: GeolocationError,
    val message: String?,
    override val flowIdentifier: FlowIdentifier
) : IAttributeProvider, IFlowAwareEvent {

    /**
     * Nests the error code and message under a single radarFailure key, leaving out the flow
     * identifier; the message entry may be null.
     */
    override fun getAttributes(): Map<String, Any>
        = mapOf(
            "radarFailure" to mapOf(
                "geolocationErrorCode" to error.code,
                "geolocationErrorMessage" to message
            )
        )

    // The flow identifier is left out of the textual form
    override fun toString(): String = "RadarFailure(error=$error, message=$message)"
}
