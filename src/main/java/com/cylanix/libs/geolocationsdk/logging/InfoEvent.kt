/*
 * Info-level log events, each with a readable name; all constants use the default INFO level.
 */
package com.cylanix.libs.geolocationsdk.logging

enum class InfoEvent(override val eventName: String,
                     override val logLevel: LogLevel = LogLevel.INFO)
    : ILogEvent {
    /**
     * Logged by CrossSellDetection when the product changes from a previously stored one.
     */
    CROSS_SELL("SDK has detected cross-sell"),
    SDK_RECEIVE_GEOPACKET("SDK received decrypted geopacket from API"),
    SDK_LOCATION_CACHE_INVALID("SDK Location cache invalid"),
    SDK_REQUEST_GEOLOCATION_FROM_VELVETEC("SDK requested geolocation from VelveTec"),
    INVALID_LICENSE("License invalid for request with another request in progress")
}
