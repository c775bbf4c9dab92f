package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/** The stored geolocation for this license name no longer holds. */
data class CurrentGeolocationInvalidated(
    val licenseName: String?,
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
