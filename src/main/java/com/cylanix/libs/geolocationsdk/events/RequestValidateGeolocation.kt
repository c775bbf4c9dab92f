package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/** Sends the client's packet to the backend for the request it answers. */
data class RequestValidateGeolocation(
    val velvetecPayload: String,
    val valuesForPayload: RequestGeolocation,
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
