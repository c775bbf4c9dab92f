/*
 * A plain value holding a region, a session id and a product, with no behaviour.
 */
package com.cylanix.libs.geolocationsdk.events

data class GeolocationAboutToExpire(
    val region: String,
    val sessionId: String,
    val product: String,
)
