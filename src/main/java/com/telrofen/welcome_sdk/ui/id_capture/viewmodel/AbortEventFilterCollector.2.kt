package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.FlowCollector

internal class AbortEventFilterCollector(private val collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>, private val aborted: AtomicBoolean) : FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent.AnalysisAbortEvent) {
        // The flag is read on every event, so setting it later drops all further aborts without
        // stopping collection.
        if (!aborted.get())
            collector.emit(value)
    }
}
