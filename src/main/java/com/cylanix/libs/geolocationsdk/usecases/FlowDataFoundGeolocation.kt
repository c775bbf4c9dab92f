/*
 * Plain value holder grouping a session id with a region and product.
 */
package com.cylanix.libs.geolocationsdk.usecases

data class FlowDataFoundGeolocation(
    val sessionId: String,
    val region: String,
    val product: String,
)
