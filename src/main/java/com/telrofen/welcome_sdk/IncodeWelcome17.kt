/*
 * Logs a failed flows fetch and forwards the error to an optional FetchFlowsListener.
 */
package com.telrofen.welcome_sdk

import logging.Logger2

internal class IncodeWelcome17(private val fetchFlowsListener: IncodeWelcome.FetchFlowsListener?) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = onFetchFlowsError(error)

    private fun onFetchFlowsError(error: Throwable) {
        Logger2.instance.logFailure(error, "Couldn't fetch flows")
        // With no listener, the failure has still been logged before this returns.
        fetchFlowsListener ?: return
        fetchFlowsListener.onError(error)
    }
}
