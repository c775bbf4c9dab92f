/*
 * A flow-aware event value carrying a jwt, a license name, a product and a flow identifier;
 * location is optional and defaults to null.
 */
package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

data class GeolocationAvailable(
    val jwt: String,
    val licenseName: String,
    val product: String,
    override val flowIdentifier: FlowIdentifier,
    val location: Location? = null,
) : IFlowAwareEvent
