/*
 * Collector that forwards an analysis event downstream only if the view model allows analyzer
 * processing at that moment.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(
    private val downstream: FlowCollector<DocumentAnalysisEvent>,
    private val viewModel: IdCaptureViewModel
) : FlowCollector<DocumentAnalysisEvent> {

    override suspend fun emit(value: DocumentAnalysisEvent) {
        // Events that arrive while processing is off are lost rather than held for later.
        if (viewModel.shouldProcessAnalyzerEvents()) {
            downstream.emit(value)
        }
    }
}
