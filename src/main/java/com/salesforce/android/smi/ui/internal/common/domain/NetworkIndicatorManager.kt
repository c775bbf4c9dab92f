/*
 * Turns a connectivity status flow into indicator states, where a return to Connected shows
 * briefly and then falls back to None after three seconds. Statuses are mapped inside stateFlow,
 * and each Connected restarts a timer job in the given scope. That timer emits None on a private
 * shared flow that is merged into stateFlow. Offline cancels the timer so a pending None cannot
 * hide Disconnected.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * NetworkIndicatorManager manages network status and handles the timeout for indicators
 */
internal class NetworkIndicatorManager(
    private val scope: CoroutineScope,
    networkStatus: Flow<NetworkConnectivityStatus>,
) {
    enum class NetworkIndicatorState {
        None,
        Connected,
        Disconnected,
    }

    /**
     * With no replay, the timer's None reaches only collectors present when it fires.
     */
    private val stateEvents = MutableSharedFlow<NetworkIndicatorState>()

    // Leading Connected statuses are skipped so no indicator shows while the connection is already up.
    val stateFlow: Flow<NetworkIndicatorState> = merge(
        networkStatus
            .dropWhile { it == NetworkConnectivityStatus.Connected }
            .map { status ->
                when (status) {
                    NetworkConnectivityStatus.Offline -> {
                        cancelTimeout()
                        NetworkIndicatorState.Disconnected
                    }

                    NetworkConnectivityStatus.Connected -> {
                        startTimeout()
                        NetworkIndicatorState.Connected
                    }

                    // Unknown hides the indicator but leaves any running timer alone.
                    NetworkConnectivityStatus.Unknown -> NetworkIndicatorState.None
                }
            },
        stateEvents,
    )

    /**
     * Shared by the mapping and the timer helpers, so at most one timeout is pending.
     */
    private var timeoutJob: Job? = null

    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    private fun startTimeout() {
        cancelTimeout()
        timeoutJob = scope.launch {
            delay(3_000)
            stateEvents.emit(NetworkIndicatorState.None)
        }
    }
}
