package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

/**
 * Handler for [DocumentAnalysisEvent.IdTypeExtracted] events. Drives
 * [IdCaptureViewModel.handleIdTypeExtractedEvent] for every event and stores the
 * result in [acceptedFlag]. When the result is `true`, the handler resets
 * [IdCaptureViewModel.realtimeFeedbackDebouncer] and waits 1500 ms before
 * clearing the flag.
 */
internal class IdTypeExtractedHandler(
    private val viewModel: IdCaptureViewModel,
    private val acceptedFlag: AtomicBoolean,
) {
    suspend operator fun invoke(event: DocumentAnalysisEvent.IdTypeExtracted) {
        val accepted = viewModel.handleIdTypeExtractedEvent(event)
        // For an accepted event the flag stays true for the whole 1500 ms wait; otherwise it is
        // true at most briefly.
        acceptedFlag.set(accepted)
        if (accepted) {
            viewModel.realtimeFeedbackDebouncer.reset()
            delay(1500L)
        }
        // Runs for both outcomes. For a rejected event, set and clear happen with no suspension
        // between them.
        acceptedFlag.set(false)
    }
}
