/*
 * Final stage of the analysis chain: it logs each capture candidate and hands it to the view
 * model's capture result holder, keeping no state of its own.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import logging.Logger as Logger2
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CaptureCandidateCollector(
    private val viewModel: IdCaptureViewModel
) : FlowCollector<DocumentAnalysisEvent> {

    override suspend fun emit(value: DocumentAnalysisEvent) {
        // The cast throws for any other event type, so upstream must already be narrowed, as
        // CaptureCandidateFilter does in AnalysisEventsCollector's chain.
        handleCaptureCandidate(value as DocumentAnalysisEvent.CaptureCandidateGenerated)
    }

    suspend fun handleCaptureCandidate(generated: DocumentAnalysisEvent.CaptureCandidateGenerated) {
        Logger2.d("Score check -> new score obtained for check: $generated")
        // Whether the stored result changes is left to the holder.
        viewModel.captureResultHolder.updateAutoCaptureResultConditionally(generated)
    }
}
