package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of [FaceAnalysisEvent.AnalysisAbortEvent]'s implemented as [upstream] that just applies
 * [AbortEventFilter] to the collectors.
 *
 * @param upstream A [Flow] of [FaceAnalysisEvent]'s to be used as upstream.
 */
internal class FaceEventFlow(
    private val upstream: Flow<FaceAnalysisEvent>
) : Flow<FaceAnalysisEvent> {
    /**
     * Each collect starts its own collection of upstream with a fresh filter, so nothing is shared
     * between collectors.
     */
    override suspend fun collect(collector: FlowCollector<FaceAnalysisEvent>) {
        upstream.collect(AbortEventFilter(downstream = collector))
    }
}
