package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every collect wraps the downstream in an AbortEventFilterCollector, so only listed abort reasons
 * reach it.
 */
class AbortEventFilterFlow(
    private val upstream: Flow<DocumentAnalysisEvent.AnalysisAbortEvent>
) : Flow<DocumentAnalysisEvent.AnalysisAbortEvent> {

    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>) {
        upstream.collect(
            AbortEventFilterCollector(collector)
        )
    }
}
