/*
 * Adapts the Google Play services fused location provider to LocationFetcher. getLastLocation
 * answers one listener per call. requestLocationUpdates wraps each caller's callback in a Play
 * services callback and records the pair in a shared map. removeLocationUpdates and
 * stopAllLocationUpdates read that map to unregister the wrappers, so a callback has to be removed
 * through the same instance it was registered on.
 */
package com.telrofen.welcome_sdk.ui.geolocation.impl

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import com.telrofen.welcome_sdk.ui.geolocation.helpers.LocationCallback
import com.telrofen.welcome_sdk.ui.geolocation.helpers.OnLocationProvidedListener
import java.util.concurrent.ConcurrentHashMap
import logging.Logger2

/**
 * Implementation of [LocationFetcher] for Google Play services: the fused location provider gives
 * the last location and the updates; each [LocationCallback] is kept with the Play services
 * callback registered for it, so it can be removed again.
 */
class GoogleLocationFetcherImpl(
    context: Context
) : LocationFetcher {
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Keyed by the caller's callback; the concurrent map lets registration and removal happen from
     * different threads.
     */
    private val callbacks = ConcurrentHashMap<LocationCallback, com.google.android.gms.location.LocationCallback>()

    /**
     * No permission check is made here; the caller has to hold location permission before calling.
     */
    @SuppressLint("MissingPermission")
    override fun getLastLocation(listener: OnLocationProvidedListener<Location>) {
        // The success value can itself be null when the provider has no location; a failure is
        // logged and also reported as null.
        locationClient.lastLocation
            .addOnSuccessListener { location -> listener.onLocationProvided(location) }
            .addOnFailureListener { e ->
                Logger2.logger.logException(e, "Fused lastLocation failed")
                listener.onLocationProvided(null)
            }
    }

    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(locationCallback: LocationCallback, looper: Looper) {
        val playCallback = object : com.google.android.gms.location.LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Only the newest location of a batch is passed on; a result without one is
                // skipped.
                result.lastLocation?.let { locationCallback.onLocationResult(it) }
            }
        }
        callbacks[locationCallback] = playCallback
        // Asks for high-accuracy updates every 1,000 ms.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build()
        locationClient.requestLocationUpdates(request, playCallback, looper)
    }

    override fun removeLocationUpdates(locationCallback: LocationCallback) {
        // An unknown or already removed callback finds no wrapper and is ignored.
        callbacks.remove(locationCallback)?.let { locationClient.removeLocationUpdates(it) }
    }

    override fun stopAllLocationUpdates() {
        // Every wrapper is unregistered before the map is cleared.
        callbacks.values.forEach { locationClient.removeLocationUpdates(it) }
        callbacks.clear()
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 1_000L
    }
}
