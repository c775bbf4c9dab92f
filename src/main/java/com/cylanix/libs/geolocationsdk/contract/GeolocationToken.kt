package com.cylanix.libs.geolocationsdk.contract

/**
 * Wraps a raw token string, and toString gives back that raw value.
 */
data class GeolocationToken(val rawValue: String) {
    override fun toString(): String = rawValue
}
