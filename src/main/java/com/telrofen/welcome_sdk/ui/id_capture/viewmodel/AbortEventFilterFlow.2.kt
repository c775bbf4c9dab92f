package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect wraps the downstream collector afresh, and every such collector shares this one
 * aborted flag.
 */
internal class AbortEventFilterFlow(private val flow: Flow<DocumentAnalysisEvent.AnalysisAbortEvent>, private val aborted: AtomicBoolean) : Flow<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>) {
        flow.collect(AbortEventFilterCollector(collector, aborted))
    }
}
