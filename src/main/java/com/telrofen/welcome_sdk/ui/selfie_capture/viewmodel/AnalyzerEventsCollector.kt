package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Used as a coroutine body with the scope ignored. It returns only when the event flow completes
 * or the coroutine is cancelled.
 */
internal class AnalyzerEventsCollector(
    private val viewModel: SelfieCaptureViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        collectEventData()
    }

    /**
     * Collects the abort events of the face analyzer and stores them.
     */
    private suspend fun collectEventData() {
        // Only abort events reach the store collector.
        FaceEventFlow(upstream = viewModel.faceAnalyzerEvents())
            .collect(EventStoreCollector(viewModel = viewModel))
    }
}
