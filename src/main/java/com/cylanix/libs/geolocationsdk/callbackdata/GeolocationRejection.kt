package com.cylanix.libs.geolocationsdk.callbackdata

/** The backend's reasons for refusing a location, with what the user can do about each. */
data class GeolocationRejection(
    val message: String,
    val troubleshooters: List<Troubleshooter>,
)
