/*
 * Declares a single operation, postCreateJwt, which takes a geolocation request, solution, geo
 * packet and flow identifier and returns nothing.
 */
package com.cylanix.libs.geolocationsdk.api

import com.cylanix.libs.geolocationsdk.events.RequestGeolocation
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

interface IVelveTecApiNetworkClient {
    fun postCreateJwt (
        values: RequestGeolocation,
        solution: String,
        geoPacket: String,
        flowIdentifier: FlowIdentifier
    )
}
