package com.cylanix.libs.geolocationsdk.network

/** Watches the device's network and posts DeviceConnectivityEvent. */
interface IDeviceConnectivityManager {
    fun registerNetworkCallback()
}
