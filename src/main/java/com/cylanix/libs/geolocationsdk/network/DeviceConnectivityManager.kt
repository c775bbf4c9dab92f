/*
 * Watches the device's network through Android's ConnectivityManager and turns availability
 * changes into DeviceConnectivityEvent posts on the TimedEventBus. registerNetworkCallback builds
 * a request for an internet-capable network and registers an anonymous callback. That callback,
 * not the NetworkCallback methods this class inherits, receives onAvailable and onLost. The first
 * availability is posted at once. Later ones are scheduled under a shared tag after debounceTime.
 * Any loss cancels the pending scheduled post and reports disconnection immediately.
 */
package com.cylanix.libs.geolocationsdk.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.core.content.ContextCompat

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.events.LogEvent

class DeviceConnectivityManager(
    private val bus: TimedEventBus,
    private val appConfig: AppConfig,
) : ConnectivityManager.NetworkCallback(),
    IDeviceConnectivityManager {

    /**
     * Delay passed to bus.schedule for every connected event after the first. A loss arriving
     * before it elapses cancels that event.
     */
    private val debounceTime: Long = 5000L       // Total debounce time duration
    /**
     * Tag shared by schedule and removeTag, so a disconnection can cancel the delayed connected
     * event.
     */
    private val connectedDebouncedEventID = "DEVICE_CONNECTED_DEBOUNCE"

    @SuppressLint("MissingPermission")
    override fun registerNetworkCallback() {
        // Captured and changed by the callback below. Each call to registerNetworkCallback starts
        // with a fresh flag, so the first onAvailable after registering is never delayed.
        var initialConnection = true

        // A network on any one of the listed transports satisfies the request, as long as it has
        // internet capability.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                postConnectivityEvent(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                postConnectivityEvent(false)
            }

            private fun postConnectivityEvent(onAvailable: Boolean) {
                bus.post(LogEvent("Connectivity Event Detected", mapOf("connected" to "$onAvailable")))

                if (onAvailable) {
                    // Example: available, lost, then available again. The first posts true at
                    // once. The loss removes nothing pending and posts false. The second available
                    // schedules true after debounceTime, unless another loss comes first.
                    if (initialConnection) {
                        // Initial connection, post immediately without debounce
                        initialConnection = false
                        bus.post(LogEvent("Initial connection detected, ignoring debounce"))
                        bus.post(DeviceConnectivityEvent(true))
                    } else {
                        // Connectivity changes detected, debounce only connected events
                        bus.post(LogEvent("Debouncing connected event"))
                        bus.schedule(DeviceConnectivityEvent(true), debounceTime, connectedDebouncedEventID)
                    }
                } else {
                    // Post disconnected events immediately
                    bus.removeTag(connectedDebouncedEventID) // Cancel any pending debounced events
                    bus.post(LogEvent("Posting disconnected event immediately"))
                    bus.post(DeviceConnectivityEvent(false))
                }
            }
        }

        // If the system service cannot be obtained, nothing is registered and no connectivity
        // events are ever posted.
        ContextCompat.getSystemService(appConfig.context, ConnectivityManager::class.java)
            ?.requestNetwork(request, networkCallback)
    }
}
