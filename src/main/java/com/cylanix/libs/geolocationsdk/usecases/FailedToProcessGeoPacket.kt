/*
 * Data event that carries nothing but its FlowIdentifier, so its type is the whole signal.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

data class FailedToProcessGeoPacket(
    override val flowIdentifier: FlowIdentifier
): IFlowAwareEvent
