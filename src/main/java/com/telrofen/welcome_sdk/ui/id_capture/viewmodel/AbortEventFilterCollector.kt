package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

class AbortEventFilterCollector(
    private val downstream: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>
) : FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent> {

    /**
     * Any other AnalysisAbortEvent subtype is silently dropped, so a new abort reason must be
     * added here to reach downstream.
     */
    override suspend fun emit(value: DocumentAnalysisEvent.AnalysisAbortEvent) {

        // only these abort reasons are passed downstream
        when (value) {

            is DocumentAnalysisEvent.NotAligned,
            is DocumentAnalysisEvent.TooDark,
            is DocumentAnalysisEvent.NoDocumentDetected,
            is DocumentAnalysisEvent.Error -> {

                downstream.emit(value)
            }
            else -> Unit
        }
    }
}
