/*
 * Pipes the camera's analysis events, narrowed to capture candidates, into the capture result
 * holder, suspending until the upstream flow ends.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.buffer

internal class AnalysisEventsCollector(
    private val viewModel: IdCaptureViewModel
) {

    suspend fun collectAnalysisEvents(scope: CoroutineScope) {
        val analysisEvents = viewModel.incodeCamera.analysisEvents
        // Buffering lets the camera keep producing while a holder update is still running.
        val events = AnalysisEventsMapper(analysisEvents).buffer()
        events.collect(CaptureCandidateCollector(viewModel))
    }
}
