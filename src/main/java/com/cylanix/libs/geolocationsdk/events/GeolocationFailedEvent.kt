package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/** A geolocation ended in an error (codes of usecases.LocationError or the client's). */
data class GeolocationFailedEvent(
    val errorCode: Int,
    val errorJSON: GeolocationFailedErrorMessage,
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
