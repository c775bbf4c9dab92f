/*
 * Stores each collected face analysis event in analytics, when present, and shows the matching
 * feedback state.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class EventStoreCollector(
    private val viewModel: SelfieCaptureViewModel
) : FlowCollector<FaceAnalysisEvent> {

    override suspend fun emit(value: FaceAnalysisEvent) {
        storeAndUpdate(value)
    }

    private suspend fun storeAndUpdate(event: FaceAnalysisEvent) {
        viewModel.analytics?.storeEvent(event)
        viewModel.updateUiState(FeedbackStateUpdate(event))
        // Suspending here delays the next emit, so each feedback state stays visible at least this
        // long.
        delay(SelfieCaptureViewModel.DELAY_UI_UPDATE_TRANSITION)
    }
}
