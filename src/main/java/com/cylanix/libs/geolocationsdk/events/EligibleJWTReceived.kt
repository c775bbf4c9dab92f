package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.docs.GeolocationResultDoc
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/** The backend passed the location: the token allows play. */
data class EligibleJWTReceived(
    val geolocationDoc: GeolocationResultDoc,
    override val flowIdentifier: FlowIdentifier,
) : IFlowAwareEvent
