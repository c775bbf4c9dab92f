package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/** The backend rejected the location: the token says no. */
data class IneligibleJWTReceived(
    val geolocationDoc: GeolocationResultDoc,
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
