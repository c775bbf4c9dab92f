/*
 * Data event pairing a RequestGeolocation with the FlowIdentifier of its flow, as IFlowAwareEvent
 * requires.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

data class ExecuteVelveTecClientRequest(
    val request: RequestGeolocation,
    override val flowIdentifier: FlowIdentifier
): IFlowAwareEvent
