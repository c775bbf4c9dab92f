package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every collect wraps the downstream in an AbortEventFilterCollector, so only listed abort reasons
 * reach it. Each collect wraps the downstream collector afresh, and every such collector shares
 * this one aborted flag.
 */
internal class AbortEventFilterFlow(
    private val upstream: Flow<DocumentAnalysisEvent.AnalysisAbortEvent>,
    private val aborted: AtomicBoolean = AtomicBoolean(false),
) : Flow<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>) {
        upstream.collect(
            AbortEventFilterCollector(collector, aborted)
        )
    }
}
