package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that filters out all events except [FaceAnalysisEvent.AnalysisAbortEvent]'s.
 *
 * @param downstream The [FlowCollector] that receives the filtered events.
 */
internal class AbortEventFilter(
    private val downstream: FlowCollector<FaceAnalysisEvent>
) : FlowCollector<FaceAnalysisEvent> {

    override suspend fun emit(value: FaceAnalysisEvent) {
        // Other events are dropped without being emitted. Emit suspends on downstream, so a slow
        // downstream slows the upstream.
        if (value is FaceAnalysisEvent.AnalysisAbortEvent) downstream.emit(value)
    }
}
