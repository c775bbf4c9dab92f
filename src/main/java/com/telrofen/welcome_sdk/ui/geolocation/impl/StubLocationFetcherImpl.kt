/*
 * Answers the LocationFetcher contract with no location source behind it: a last-location request
 * is answered at once, while update requests register nothing, so removal and stop calls have
 * nothing to undo.
 */
package com.telrofen.welcome_sdk.ui.geolocation.impl

import logging.Logger2
import android.location.Location
import android.os.Looper
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import com.telrofen.welcome_sdk.ui.geolocation.helpers.LocationCallback
import com.telrofen.welcome_sdk.ui.geolocation.helpers.OnLocationProvidedListener

/**
 * No-op [LocationFetcher] for devices without location services.
 *
 * [getLastLocation] immediately delivers `null`; every other call only
 * logs that it was made.
 */
class StubLocationFetcherImpl : LocationFetcher {

    override fun getLastLocation(listener: OnLocationProvidedListener<Location>) {
        Logger2.logger.logMessage("StubLocationFetcher.getLastLocation called — device has no location services, returning null")
        // The listener is called directly with null, so it receives its answer before
        // getLastLocation returns, on the calling thread.
        listener.onLocationProvided(null)
    }

    override fun requestLocationUpdates(
        locationCallback: LocationCallback,
        looper: Looper
    ) {
        // Nothing is kept, so this locationCallback never receives a result and the looper goes
        // unused.
        Logger2.logger.logMessage("StubLocationFetcher.requestLocationUpdates called — device has no location services, no-op")
    }

    override fun removeLocationUpdates(locationCallback: LocationCallback) {
        Logger2.logger.logMessage("StubLocationFetcher.removeLocationUpdates called — device has no location services, no-op")
    }

    override fun stopAllLocationUpdates() {
        // As with removeLocationUpdates, no registrations exist here to stop.
        Logger2.logger.logMessage("StubLocationFetcher.stopAllLocationUpdates called — device has no location services, no-op")
    }
}
