/*
 * Bus event carrying a connected or disconnected state, posted by DeviceConnectivityManager.
 */
package com.cylanix.libs.geolocationsdk.network

data class DeviceConnectivityEvent(val isConnected: Boolean)
