package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Signals that location services is not enabled on device.
 */
internal data class LocationServicesOffErrorIGTReporter(
    override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
