package com.cylanix.libs.geolocationsdk.events

/** What the user is told about a failed geolocation. */
data class GeolocationFailedErrorMessage(
    val title: String,
    val message: String,
    val rule: String? = null,
    val retry: Boolean,
)
