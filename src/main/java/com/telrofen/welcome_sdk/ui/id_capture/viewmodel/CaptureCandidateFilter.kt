/*
 * Collector that drops every analysis event except CaptureCandidateGenerated and forwards those
 * downstream, suspending for as long as the downstream collector does.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CaptureCandidateFilter(
    private val downstream: FlowCollector<DocumentAnalysisEvent>
) : FlowCollector<DocumentAnalysisEvent> {

    override suspend fun emit(value: DocumentAnalysisEvent) {
        // Other event types are discarded rather than buffered.
        if (value is DocumentAnalysisEvent.CaptureCandidateGenerated) {
            downstream.emit(value)
        }
    }
}
