package com.cylanix.libs.geolocationsdk.permissions

/** Location services and permissions as the device has them. */
interface IAppStateProvider {
    fun areLocationPermissionsDeniedPermanently(): Boolean
    fun hasLocationOn(): Boolean
    fun hasLocationPermissions(): Boolean
    fun hasLocationServicesAndLocationPermissions(): Boolean
    fun hasReadStoragePermission(): Boolean
    fun setLocationPermissionsDeniedPermanently(value: Boolean)
}
