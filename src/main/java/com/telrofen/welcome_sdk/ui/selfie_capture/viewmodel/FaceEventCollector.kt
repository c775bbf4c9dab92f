/*
 * Drives the get-ready and auto-capture sequence from face analysis events. Each event is logged
 * with the current get-ready flag. Abort events can darken the silhouette, and they end get-ready
 * once no usable candidate remains. Capture candidates start get-ready, keep the best candidate
 * and, on timeout, pause analysis and submit it. The flag is a shared BooleanRef, so changes made
 * here are seen by every holder of the same ref.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.AnalysisAbortEvent
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.FaceCaptureCandidateGenerated
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.FaceNotInConstraint
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.WrongDistance
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class FaceEventCollector(
    private val viewModel: SelfieCaptureViewModel,
    private val getReadyStarted: Ref.BooleanRef,
    private val candidateHolder: SelfieCandidateCaptureHolder,
    private val collectionJob: Job
) : FlowCollector<FaceAnalysisEvent> {

    override suspend fun emit(value: FaceAnalysisEvent) {
        handleEvent(event = value)
    }

    private suspend fun handleEvent(event: FaceAnalysisEvent) {
        viewModel.selfieCaptureRepository.addFrameLogData(
            event = event,
            getReadyStarted = getReadyStarted.element
        )
        when (event) {
            is AnalysisAbortEvent -> {
                // Silhouette darkening applies only while get-ready is running, and only for
                // placement or distance problems.
                if (getReadyStarted.element) {
                    if (event is FaceNotInConstraint || event is WrongDistance) {
                        viewModel.updateUiState(SilhouetteOverlayUpdate)
                    }
                }
                // Dropping a stale candidate first lets the null check below end get-ready when no
                // usable candidate is left.
                candidateHolder.resetIfLastCandidateIsStale()
                if (candidateHolder.lastCandidate == null) {
                    getReadyStarted.element = false
                }
            }

            is FaceCaptureCandidateGenerated -> {
                // Counts every candidate, including ones later discarded as not better.
                candidateHolder.counter++
                val latestCandidate = candidateHolder.lastCandidate
                if (latestCandidate == null) {
                    // Cancelled on a candidate that arrives while none is held; the isActive check
                    // skips a job that already finished or was cancelled.
                    if (collectionJob.isActive) collectionJob.cancel()
                    candidateHolder.updateLastCandidate(event)

                    // Get-ready starts only when it is not already running; the delay then
                    // suspends collection, so later events wait until it ends.
                    if (!getReadyStarted.element) {
                        viewModel.startOrRestartAutoCaptureTimeout()
                        viewModel.updateUiState(ToGetReady)
                        viewModel.analytics?.storeGetReady()
                        getReadyStarted.element = true
                        delay(SelfieCaptureViewModel.DELAY_GET_READY)
                    }
                } else {
                    if (candidateHolder.isBetterCandidate(event)) {
                        candidateHolder.updateLastCandidate(event)
                    }

                    // Once the get-ready window is over, the best candidate kept so far is used.
                    if (candidateHolder.isTimeoutReached()) {
                        Logger.debug("Get ready timeout reached.")
                        candidateHolder
                            .lastCandidate
                            ?.let {
                                with(viewModel) {
                                    pauseAnalyzing()
                                    // In DEBUG mode the candidate goes to debug instead of being
                                    // stored and submitted.
                                    if (!SelfieCaptureViewModel.DEBUG) {
                                        autoCaptureTimeoutHandler.cancelAutoCaptureTimers()
                                        selfieCaptureRepository.storeCaptureCandidate(photoModel = it)
                                        prepareForSubmission()
                                        delay(SelfieCaptureViewModel.DELAY_UPLOAD_AFTER_CAPTURE)
                                        conditionallySubmit()
                                    } else {
                                        debug(candidateHolder)
                                    }
                                }
                            }
                        // Reset runs even when no candidate was held, so the next candidate starts
                        // a new get-ready phase.
                        candidateHolder.reset()
                        getReadyStarted.element = false
                    }
                }
            }

            else -> Unit
        }
    }
}
