/*
 * A flow-aware event value holding only a flow identifier, so equality compares that identifier
 * alone.
 */
package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

data class GeolocateUser(
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
