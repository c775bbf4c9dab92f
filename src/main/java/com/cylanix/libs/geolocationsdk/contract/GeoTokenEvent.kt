/*
 * Tells observers that a token was newly issued or was invalidated.
 */
package com.cylanix.libs.geolocationsdk.contract

sealed class GeoTokenEvent {
    data class New(val token: GeolocationToken) : GeoTokenEvent()
    data class Invalidated(val token: GeolocationToken) : GeoTokenEvent()
}
