/*
 * Turns system network callbacks into overall status updates: each available or lost network is
 * recorded in the manager's shared handle-to-availability map, and the recomputed status is then
 * sent to the channel.
 */
package com.salesforce.android.smi.common.internal.util

import android.net.ConnectivityManager
import android.net.Network
import java.util.logging.Level
import kotlinx.coroutines.channels.SendChannel

/**
 * Connectivity callback that manages the state mapping and delivery to the [channel].
 */
internal class ConnectivityCallback(
    private val manager: NetworkStateManager,
    private val channel: SendChannel<NetworkConnectivityStatus>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        manager.logger.log(Level.INFO, "Network available: ${network.networkHandle}")
        manager.networkStates[network.networkHandle] = true
        // trySend does not suspend, so it can be called from this plain callback.
        channel.trySend(manager.computeAggregateStatus())
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        manager.logger.log(Level.INFO, "Network lost: ${network.networkHandle}")
        // Marked false rather than removed, so the other entries still decide the result; e.g.
        // {1:false, 2:true} gives Connected.
        manager.networkStates[network.networkHandle] = false
        channel.trySend(manager.computeAggregateStatus())
    }
}
