package com.cylanix.libs.geolocationsdk.usecases

/** What the location client (VelveTec or Radar) answered to a request. */
data class GeolocationClientResponse(val responseEvent: Any)
