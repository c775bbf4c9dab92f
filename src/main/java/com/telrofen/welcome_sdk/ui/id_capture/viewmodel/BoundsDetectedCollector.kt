package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for `DocumentAnalysisEvent.BoundsDetected` events. When the
 * analyzer reports document bounds, an analytics event is sent and the job
 * of [scope]'s context is cancelled.
 */
internal class BoundsDetectedCollector(
    private val viewModel: IdCaptureViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<DocumentAnalysisEvent.BoundsDetected> {
    /**
     * Analytics is sent before the cancel, so the detected frame is recorded. Cancelling only
     * marks the Job; this emit still returns, and collection stops at the next suspension point.
     */
    override suspend fun emit(value: DocumentAnalysisEvent.BoundsDetected) {
        // Send analytics event for detected document bounds
        viewModel.analytics.sendCaptureFrameDetected(value)

        // Once document bounds are detected, cancel the job of the collecting scope
        scope.coroutineContext.cancel()
    }
}
