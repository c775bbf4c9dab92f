package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Has the same fields as ExecuteVelveTecClientRequest. Only the type tells the two events apart.
 */
data class ExecuteGeolocationRequest(
    val request: RequestGeolocation,
    override val flowIdentifier: FlowIdentifier
): IFlowAwareEvent
