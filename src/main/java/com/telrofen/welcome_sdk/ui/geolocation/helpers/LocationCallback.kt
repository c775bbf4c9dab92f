/*
 * Single-method callback that receives each location update, one Location per call.
 */
package com.telrofen.welcome_sdk.ui.geolocation.helpers

import android.location.Location

/**
 * Receives location updates.
 */
fun interface LocationCallback {
    fun onLocationResult(location: Location)
}
