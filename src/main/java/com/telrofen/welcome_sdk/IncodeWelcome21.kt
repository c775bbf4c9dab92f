/*
 * Passes a fetched Flow to the optional FetchFlowListener; when the listener is null, the Flow is
 * ignored.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.Flow

internal class IncodeWelcome21(private val fetchFlowListener: IncodeWelcome.FetchFlowListener?) : (Flow) -> Unit {
    override fun invoke(flow: Flow) = onFlowFetched(flow)

    private fun onFlowFetched(flow: Flow) {
        fetchFlowListener?.onFlowFetched(flow)
    }
}
