package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.welcome_sdk.ui.id_capture.RealtimeFeedbackDebouncer

/** Runs each analysis event through the debouncer and handles the resulting decision. */
internal class DocumentAnalysisDebounceLambda(
    private val model: IdCaptureViewModel,
) : suspend (DocumentAnalysisEvent?) -> Unit {

    override suspend fun invoke(event: DocumentAnalysisEvent?) {
        // Each event's decision is handled before invoke returns, so events from one collector are
        // handled in order.
        val decision: RealtimeFeedbackDebouncer.Decision = model.realtimeFeedbackDebouncer.process(event)
        model.handleDebouncerDecision(decision)
    }
}
