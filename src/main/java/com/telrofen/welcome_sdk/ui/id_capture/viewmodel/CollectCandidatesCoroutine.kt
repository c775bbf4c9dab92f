/*
 * Ends the search for better capture candidates and brings frame processing back.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal class CollectCandidatesCoroutine(private val viewModel: IdCaptureViewModel, private val frameFlow: Job) {

    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        viewModel.collectingBetterCandidates = false

        // cancelAndJoin suspends until the frame job has finished, so processing is re-enabled
        // only once that collector has stopped.
        frameFlow.cancelAndJoin()
        viewModel.frameAnalyzerWrapper.setProcessingEnabled(!viewModel.shouldPauseImageProcessing())
    }

}
