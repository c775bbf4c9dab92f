package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.g_2

internal class AnalysisEventsCollector(
    private val viewModel: IdCaptureViewModel
) {

    suspend fun collectAnalysisEvents(scope: CoroutineScope) {
        val analysisEvents = viewModel.incodeCamera.analysisEvents
        val events = g_2.n(AnalysisEventsMapper(analysisEvents))
        // CaptureCandidateCollector casts every event, so only CaptureCandidateGenerated may reach
        // it.
        events.collect(CaptureCandidateCollector(viewModel))
    }
}
