/*
 * Flow wrapper that lets upstream analysis events through only while the view model allows
 * analyzer events to be processed.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AnalyzerEventsFilter(
    private val upstream: Flow<DocumentAnalysisEvent>,
    private val viewModel: IdCaptureViewModel
) : Flow<DocumentAnalysisEvent> {

    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent>) {
        // The view model is checked on each event, so a change in its state takes effect
        // mid-stream.
        upstream.collect(FilteringCollector(collector, viewModel))
    }
}
