package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Fired when the user location can't be established due to not having an active geo session
 */
internal data class NoSessionGeoFailure(
    override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
