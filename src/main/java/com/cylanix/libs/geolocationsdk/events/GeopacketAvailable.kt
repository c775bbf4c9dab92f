package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/** The location client produced its (encrypted) packet or token for the backend. */
data class GeopacketAvailable(
    val geoClientPayload: String,
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
