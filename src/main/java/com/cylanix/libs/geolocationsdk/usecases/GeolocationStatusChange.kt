/*
 * Immutable event value carrying a LocationStatus for a region and product, with the
 * flowIdentifier that IFlowAwareEvent requires.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.velvetec.LocationStatus
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Only status, region, product and flowIdentifier lack defaults; the rest default to false or
 * null.
 */
data class GeolocationStatusChange(
    val status: LocationStatus,
    val region: String,
    val product: String,
    override val flowIdentifier: FlowIdentifier,
    val isManualGeolocationRequested: Boolean = false,
    val nextEvent: Any? = null,
    val location: Location? = null
) : IFlowAwareEvent
