/*
 * Answers whether the app is ready to use location and storage. It checks whether a location
 * provider is on, whether runtime permissions are granted, and whether a permanently-denied flag
 * was stored. Live checks go through the Context from AppConfig. The denied flag is only read from
 * and written to the key-value store, so it reflects whatever
 * setLocationPermissionsDeniedPermanently last stored and reads false when nothing was stored.
 */
package com.cylanix.libs.geolocationsdk.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.store.IKeyValueStoreManager

import r8.SdkVersionChecks

class AppStateProvider(
    private val sharedPref: IKeyValueStoreManager,
    private val appConfig: AppConfig,
) : IAppStateProvider {

    /**
     * The getter and setter below both use this key, so changing it makes previously stored values
     * read as false.
     */
    private val locationPermissionKey = "locationPermissionsDenied"

    @SuppressLint("MissingPermission")
    private fun locationProviderEnabled(): Boolean {
        val locationManager =
            appConfig.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        // On SDK levels with a single isLocationEnabled switch, that switch decides. Otherwise
        // either the GPS or the network provider being enabled counts as on. A missing
        // LocationManager gives false.
        return if (SdkVersionChecks.supportsIsLocationEnabled()) {
            locationManager?.isLocationEnabled ?: false
        } else {
            // Each provider check is caught separately, so an exception from one still lets the
            // other decide the result.
            val gpsEnabled = try {
                locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
            } catch (ex: Exception) {
                false
            }

            val networkEnabled = try {
                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
            } catch (ex: Exception) {
                false
            }

            gpsEnabled || networkEnabled
        }
    }

    override fun areLocationPermissionsDeniedPermanently(): Boolean {
        return sharedPref.keyValueStore.getBoolean(locationPermissionKey, false)
    }

    override fun hasLocationOn(): Boolean {
        return locationProviderEnabled()
    }

    /**
     * Both fine and coarse must be granted; coarse alone returns false.
     */
    override fun hasLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            appConfig.context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            appConfig.context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun hasLocationServicesAndLocationPermissions(): Boolean {
        return hasLocationOn() && hasLocationPermissions()
    }

    override fun hasReadStoragePermission(): Boolean {
        // Where the version check says the permission is not needed, storage access is treated as
        // granted without asking the system.
        return if (SdkVersionChecks.requiresReadStoragePermission()) {
            ContextCompat.checkSelfPermission(
                appConfig.context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    override fun setLocationPermissionsDeniedPermanently(value: Boolean) {
        // The stored value is what areLocationPermissionsDeniedPermanently returns on later calls.
        sharedPref.keyValueStore.edit().putBoolean(locationPermissionKey, value).commit()
    }
}
