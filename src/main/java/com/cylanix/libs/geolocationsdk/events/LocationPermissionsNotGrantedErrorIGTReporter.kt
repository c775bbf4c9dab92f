/*
 * Same shape as LocationPermissionsNotGrantedError, only a flow identifier, but a separate type
 * for listeners.
 */
package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

internal data class LocationPermissionsNotGrantedErrorIGTReporter(
    override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
