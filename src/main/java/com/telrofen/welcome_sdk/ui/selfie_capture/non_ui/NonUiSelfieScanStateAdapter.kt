/*
 * Translates each selfie screen state into calls on a listener of a host that draws its own UI.
 * adapt first asks feedbackOf for a hint. A hint state is reported only as onRealtimeFeedback, and
 * nothing else is reported for it. Other states are matched by type, and two of them read the
 * shared SelfieCaptureRepository: Processing reports the stored candidate's bitmaps, and Error
 * asks canRetry whether the scan is also reported as completed. Any state not listed in either
 * match is ignored.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.non_ui

import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieCaptureRepository
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

/** Tells a UI-less host's listener what the selfie capture's states mean. */
internal class NonUiSelfieScanStateAdapter(
    private val listener: NonUiSelfieScanListener,
    private val repository: SelfieCaptureRepository,
) {
    fun adapt(state: SelfieScanUiState) {
        feedbackOf(state)?.let {
            listener.onRealtimeFeedback(it)
            // Returning here keeps a hint state out of the when below, where it would fall into
            // the else branch and report nothing.
            return
        }
        when (state) {
            is SelfieScanUiState.GetReady -> listener.onFaceDetected()
            is SelfieScanUiState.ManualCapture -> listener.onSwitchToManualCapture()
            is SelfieScanUiState.Processing -> {
                listener.onLoading()
                // The candidate is null if Processing comes before anything was stored, and then
                // only onLoading is reported. The cropped bitmap is passed first and the full
                // frame second. For a shutter capture both are the same preview frame.
                repository.captureCandidate?.let { listener.onFaceCaptured(it.croppedBitmap, it.bitmap) }
            }
            is SelfieScanUiState.Error -> {
                // Every error first ends the upload for the host. With no attempts left the same
                // exception also completes the scan. For example, captureAttempts 3 and 3 uploads
                // give attemptsRemaining 0, so canRetry is false.
                listener.onUploadingFinished(state.model.exception)
                if (!repository.canRetry()) listener.onSelfieScanCompleted(state.model.exception)
            }
            else -> Unit
        }
    }

    /**
     * Maps each of the thirteen Feedback subclasses to its own enum constant. Every other state
     * gives null, which sends adapt on to the type match.
     */
    private fun feedbackOf(state: SelfieScanUiState): SelfieScanRealtimeFeedback? = when (state) {
        is SelfieScanUiState.FeedbackNoFaceDetected -> SelfieScanRealtimeFeedback.NO_FACE_DETECTED
        is SelfieScanUiState.FeedbackFaceTilted -> SelfieScanRealtimeFeedback.FACE_TILTED
        is SelfieScanUiState.FeedbackFaceRotatedLeft -> SelfieScanRealtimeFeedback.FACE_ROTATED_LEFT
        is SelfieScanUiState.FeedbackFaceRotatedRight -> SelfieScanRealtimeFeedback.FACE_ROTATED_RIGHT
        is SelfieScanUiState.FeedbackTooClose -> SelfieScanRealtimeFeedback.TOO_CLOSE
        is SelfieScanUiState.FeedbackTooFar -> SelfieScanRealtimeFeedback.TOO_FAR
        is SelfieScanUiState.FeedbackAlignFace -> SelfieScanRealtimeFeedback.ALIGN_FACE
        is SelfieScanUiState.FeedbackLensesDetected -> SelfieScanRealtimeFeedback.LENSES_DETECTED
        is SelfieScanUiState.FeedbackFaceMaskDetected -> SelfieScanRealtimeFeedback.MASK_DETECTED
        is SelfieScanUiState.FeedbackHeadCovered -> SelfieScanRealtimeFeedback.HEAD_COVERED
        is SelfieScanUiState.FeedbackEyesClosed -> SelfieScanRealtimeFeedback.EYES_CLOSED
        is SelfieScanUiState.FeedbackLowImageQuality -> SelfieScanRealtimeFeedback.LOW_IMAGE_QUALITY
        is SelfieScanUiState.FeedbackFaceOcclusionDetected -> SelfieScanRealtimeFeedback.FACE_OCCLUSION_DETECTED
        else -> null
    }
}
