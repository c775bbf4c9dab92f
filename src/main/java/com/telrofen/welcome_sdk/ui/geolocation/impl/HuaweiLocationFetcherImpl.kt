package com.telrofen.welcome_sdk.ui.geolocation.impl

import logging.Logger2
import android.content.Context
import android.location.Location
import android.os.Looper
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import com.telrofen.welcome_sdk.ui.geolocation.helpers.LocationCallback
import com.telrofen.welcome_sdk.ui.geolocation.helpers.OnLocationProvidedListener
import location.HuaweiLocationClient

/**
 * Implementation of [LocationFetcher] for Huawei location services.
 *
 * Delegates to a [HuaweiLocationClient] to fetch the last location, start
 * [LocationCallback] updates and stop them.
 */
class HuaweiLocationFetcherImpl(
    context: Context
) : LocationFetcher {
    /**
     * Built once from the constructor's context and shared by all four calls.
     */
    private val locationClient = HuaweiLocationClient(context)

    /**
     * Fetches the last known location and delivers it to [listener];
     * delivers `null` if the request fails.
     */
    override fun getLastLocation(listener: OnLocationProvidedListener<Location>) {
        locationClient.getLastLocation(
            { location-> // onSuccess
                listener.onLocationProvided(location)
            },
            { e ->
                Logger2.logger.logException(e, "HMS lastLocation failed")
                // A failed lookup is logged and passed on as null, not thrown, so callers must
                // treat a null location as "no location available".
                listener.onLocationProvided(null)
            }
        )
    }

    /**
     * Starts location updates with the provided [LocationCallback]
     * and [Looper].
     */
    override fun requestLocationUpdates(
        locationCallback: LocationCallback,
        looper: Looper
    ) {
        // locationCallback goes in twice: once as the handle that removeLocationUpdates later
        // passes to the client, and once through the lambda that forwards each location to it.
        locationClient.requestLocationUpdates(
            locationCallback,
            { location ->
                locationCallback.onLocationResult(location)
            },
            looper
        )
    }

    /**
     * Stops receiving location updates for a specific callback.
     */
    override fun removeLocationUpdates(locationCallback: LocationCallback) {
        locationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Stops receiving all registered location updates.
     */
    override fun stopAllLocationUpdates() {
        locationClient.stopAllLocationUpdates()
    }
}
