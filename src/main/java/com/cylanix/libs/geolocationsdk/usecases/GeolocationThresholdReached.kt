/*
 * Event value for a reached threshold, tagged with the flowIdentifier that IFlowAwareEvent
 * requires.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * rule precedes the required flowIdentifier, so calls that omit rule must pass flowIdentifier by
 * name.
 */
data class GeolocationThresholdReached(
    val rule: String? = null,
    override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
