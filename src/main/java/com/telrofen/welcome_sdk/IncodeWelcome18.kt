/*
 * Delivers the flows parsed from a response to the optional FetchFlowsListener; when the listener
 * is null, the response is dropped without any logging.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.FlowResponseParser

internal class IncodeWelcome18(
    private val fetchFlowsListener: IncodeWelcome.FetchFlowsListener?
) : (FlowResponseParser) -> Unit {
    override fun invoke(flowsResponse: FlowResponseParser) = onFlowsFetched(flowsResponse)

    private fun onFlowsFetched(flowsResponse: FlowResponseParser) {
        fetchFlowsListener?.onFlowsFetched(flowsResponse.flows)
    }
}
