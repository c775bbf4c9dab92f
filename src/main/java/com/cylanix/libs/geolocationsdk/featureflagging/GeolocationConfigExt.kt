package com.cylanix.libs.geolocationsdk.featureflagging

import com.cylanix.libs.geolocationsdk.config.GeolocationConfig

/** The same config without its user session (what the state manager keeps as a snapshot). */
fun GeolocationConfig.toSessionlessGeolocationConfig(): GeolocationConfig = copy(session = null)
