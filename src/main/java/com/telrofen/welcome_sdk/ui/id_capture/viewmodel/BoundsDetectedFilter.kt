/*
 * Type-checks each value a flow hands it and passes bounds events, uncast, to the wrapped
 * collector.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only `DocumentAnalysisEvent.BoundsDetected` to [downstream].
 */
internal class BoundsDetectedFilter(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values of any other type return without emitting, so they are dropped with no error.
        if (value is DocumentAnalysisEvent.BoundsDetected) downstream.emit(value)
    }
}
