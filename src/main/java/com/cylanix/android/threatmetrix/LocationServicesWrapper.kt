package com.cylanix.android.threatmetrix

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.Api
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

/**
 * Gets the last known location from Google Play Services Location. When the direct
 * call fails, the location task is looked up through reflection instead.
 */
class LocationServicesWrapper : ThreatMetrixProfiler {
    /**
     * Only ACCESS_COARSE_LOCATION is checked here.
     */
    override fun isSupported(context: Context): Boolean {
        val coarseLocationPermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        return coarseLocationPermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * onFailure runs when no task can be obtained, when the task fails, or when it yields a null
     * location.
     */
    override fun profile(context: Context, onSuccess: ((Location) -> Unit)?, onFailure: (() -> Unit)?) {
        // Any Throwable from the direct call leads to the same methods being invoked by name. An
        // error there is logged and leaves task null.
        val task = try {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
            fusedLocationProviderClient.lastLocation
        } catch (t: Throwable) {
            // fall back to reflection
            runCatching { getLastLocationByReflection(context) }
                .onFailure { error ->
                    Log.e("AW-TMX", "Error while using reflection to access " +
                            "Google Play Services Location", error)
                }
                .getOrNull()
        }

        // A successful task with no cached location counts as a failure.
        task?.addOnSuccessListener { location ->
            if (location != null) {
                onSuccess?.invoke(location)
            } else {
                onFailure?.invoke()
            }
        }
            ?.addOnFailureListener {
                onFailure?.invoke()
            } ?: onFailure?.invoke()
    }

    /**
     * Resolves the last location task through reflection.
     */
    private fun getLastLocationByReflection(context: Context): Task<Location> {
        val api: Api<Api.ApiOptions.NoOptions> = LocationServices.API

        // Get the FusedLocationProviderClient instance using reflection.
        val locationServices =
            LocationServices::class.java.getMethod(
                "getFusedLocationProviderClient",
                Context::class.java
            ).invoke(null, context)

        // Get the Task from the FusedLocationProviderClient.
        val task = locationServices.javaClass.getMethod("getLastLocation").invoke(locationServices)

        return task as Task<Location>
    }
}
