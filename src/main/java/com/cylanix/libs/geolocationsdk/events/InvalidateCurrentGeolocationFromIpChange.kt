package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/** The device's external IP no longer matches the token's (or could not be checked). */
data class InvalidateCurrentGeolocationFromIpChange(
    val licenseName: String?,
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
