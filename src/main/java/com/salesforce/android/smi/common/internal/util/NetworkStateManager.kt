package com.salesforce.android.smi.common.internal.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.logging.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * The [NetworkStateManager] provides a wrapper around the system's [ConnectivityManager] and
 * provides a simple way to observe the device's overall connectivity status.
 */
class NetworkStateManager(
    context: Context,
    private val connectivityManager: ConnectivityManager = (context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager)
) {
    /** The flow of connectivity status updates.  */
    val connectivityStatusFlow = callbackFlow {
        // Each collection creates its own callback, but all of them write into this manager's
        // single networkStates map.
        val callback = ConnectivityCallback(manager = this@NetworkStateManager, channel = this)
        // Only networks with both internet and validated capabilities reach the callback.
        val networkRequest = createRequestBuilder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()

        // Immediately send the current connectivity status
        trySend(queryActiveNetworkStatus())

        // Registered after the initial send, so that snapshot is always emitted before any
        // callback update.
        networkStates.clear()
        connectivityManager.registerNetworkCallback(networkRequest, callback)
        // Keeps the flow open until the collector cancels, then unregisters; callbackFlow fails
        // without awaitClose.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    internal val logger = Logger.getLogger(TAG)

    /**
     * Network handle to availability; entries are set to true or false and cleared when a collection starts.
     */
    internal val networkStates = mutableMapOf<Long, Boolean>()

    /**
     * Factory for [NetworkStateManager] instances.
     */
    companion object : DeviceLoader<Context, NetworkStateManager>({ context ->
        NetworkStateManager(context)
    }) {
        private val TAG = NetworkStateManager::class.java.name

        fun createRequestBuilder() = NetworkRequest.Builder()
    }

    /** Attempts to determine the connectivity status of the currently active network. */
    private fun queryActiveNetworkStatus(): NetworkConnectivityStatus {
        val activeNetwork = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )
        // Checks only the internet capability, not validated as the callback request does; a
        // missing active network or missing capabilities gives Offline.
        return if (activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            NetworkConnectivityStatus.Connected
        } else {
            NetworkConnectivityStatus.Offline
        }
    }

    /**
     * Default aggregation of network status, where a single connected network will override and
     * return the aggregate state as [NetworkConnectivityStatus.Connected].
     */
    internal fun computeAggregateStatus(): NetworkConnectivityStatus {
        // An empty map, before any callback has fired, gives Offline.
        return when (networkStates.containsValue(true)) {
            true -> NetworkConnectivityStatus.Connected
            false -> NetworkConnectivityStatus.Offline
        }
    }
}
