/*
 * A value pairing a GeolocationFailedEvent with a region and a session id.
 */
package com.cylanix.libs.geolocationsdk.events

data class GeolocationFailedDoc(
    val event: GeolocationFailedEvent,
    val region: String,
    val sessionId: String,
)
