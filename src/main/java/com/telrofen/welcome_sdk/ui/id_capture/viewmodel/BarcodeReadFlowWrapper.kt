/*
 * Delegates collection to the upstream flow, handing it the caller's collector wrapped in a
 * BarcodeReadCollector.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BarcodeReadFlowWrapper<T>(
    private val upstream: Flow<T>,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(
            collector = BarcodeReadCollector(collector)
        )
    }
}
