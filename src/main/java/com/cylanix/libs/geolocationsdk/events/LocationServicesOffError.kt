package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Fired when the user location can't be established
 */
internal data class LocationServicesOffError(
    override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
