/*
 * Wraps an upstream flow so that each collection passes values through a
 * BarcodeReadFilterCollector that shares a single stopped flag.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BarcodeReadFlow<T>(
    private val upstream: Flow<T>,
    private val stopped: AtomicBoolean,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Once stopped is set, values are dropped while the upstream flow keeps running.
        upstream.collect(
            collector = BarcodeReadFilterCollector(
                collector,
                stopped,
            )
        )
    }
}
