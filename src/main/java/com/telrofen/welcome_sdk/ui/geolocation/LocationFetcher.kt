package com.telrofen.welcome_sdk.ui.geolocation

import android.location.Location
import android.os.Looper
import com.telrofen.welcome_sdk.ui.geolocation.helpers.LocationCallback
import com.telrofen.welcome_sdk.ui.geolocation.helpers.OnLocationProvidedListener

/**
 * A device location source (Google, Huawei or none).
 */
interface LocationFetcher {
    /** Delivers the last known location, or null when there is none. */
    fun getLastLocation(listener: OnLocationProvidedListener<Location>)

    /** Starts delivering location updates to [locationCallback] on [looper]. */
    fun requestLocationUpdates(locationCallback: LocationCallback, looper: Looper)

    fun removeLocationUpdates(locationCallback: LocationCallback)

    fun stopAllLocationUpdates()
}
