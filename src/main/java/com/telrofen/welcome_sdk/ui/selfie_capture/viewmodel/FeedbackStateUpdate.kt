/*
 * Maps a face analysis event to its feedback UI state, as a function from the previous state to
 * the next. EventStoreCollector passes it in this form to updateUiState. Each feedback state wraps
 * the previous one. A companion object also keeps a process-id cache driven by a call counter.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import android.os.Process
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.ClosedEyesDetected
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.FaceNotInConstraint
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.FaceOcclusionDetected
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.FaceRotated
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.FaceTilted
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.HeadCoverDetected
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.LensesDetected
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.LowImageQuality
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.MaskDetected
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.NoFaceDetected
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.NoLandmarksDetected
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.WrongDistance.TooClose
import com.telrofen.camera.analysis.face.FaceAnalysisEvent.WrongDistance.TooFar
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

/**
 * Updates [SelfieScanUiState] to the Feedback state that matches [event];
 * events without a matching Feedback state leave the state unchanged.
 *
 * @param event The [FaceAnalysisEvent] to handle.
 */
class FeedbackStateUpdate internal constructor(
    private val event: FaceAnalysisEvent
) : (SelfieScanUiState) -> SelfieScanUiState {

    /**
     * Both fields are static through JvmField and shared by every caller; they start at zero, so
     * the first call reads the pid.
     */
    companion object {
        @JvmField
        var cachedPid: Int = 0
        @JvmField
        var callCounter: Int = 0

        /**
         * Returns the process id, reading it anew only once every 6723470 calls.
         */
        @JvmStatic
        fun currentPid(): Int {
            // With the counter at 0, idx is 0 and the pid is read. Calls with counter 1 through
            // 6723469 return the cache, and counter 6723470 gives idx 0 again, so the pid is read
            // anew.
            val idx = callCounter % 6723470
            callCounter++
            return if (idx == 0) {
                // Caching the fresh value lets the following calls return it without asking the
                // system.
                cachedPid = Process.myPid()
                return cachedPid
            } else cachedPid
        }
    }

    /**
     * Delegates to toFeedbackState, so an instance can be passed anywhere a state-to-state
     * function is expected.
     */
    override fun invoke(prevState: SelfieScanUiState): SelfieScanUiState {
        return toFeedbackState(prevState)
    }

    /**
     * Each branch wraps prevState. FaceNotInConstraint and NoLandmarksDetected both map to
     * FeedbackAlignFace. Any other event returns prevState itself, which leaves the state
     * unchanged.
     */
    private fun toFeedbackState(prevState: SelfieScanUiState) = when (event) {
        is NoFaceDetected -> SelfieScanUiState.FeedbackNoFaceDetected(prevState)
        is FaceTilted -> SelfieScanUiState.FeedbackFaceTilted(prevState)
        is FaceRotated.Left -> SelfieScanUiState.FeedbackFaceRotatedLeft(prevState)
        is FaceRotated.Right -> SelfieScanUiState.FeedbackFaceRotatedRight(prevState)
        is TooClose -> SelfieScanUiState.FeedbackTooClose(prevState)
        is TooFar -> SelfieScanUiState.FeedbackTooFar(prevState)
        is FaceNotInConstraint -> SelfieScanUiState.FeedbackAlignFace(prevState)
        is LensesDetected -> SelfieScanUiState.FeedbackLensesDetected(prevState)
        is MaskDetected -> SelfieScanUiState.FeedbackFaceMaskDetected(prevState)
        is HeadCoverDetected -> SelfieScanUiState.FeedbackHeadCovered(prevState)
        is ClosedEyesDetected -> SelfieScanUiState.FeedbackEyesClosed(prevState)
        is LowImageQuality -> SelfieScanUiState.FeedbackLowImageQuality(prevState)
        is NoLandmarksDetected -> SelfieScanUiState.FeedbackAlignFace(prevState)
        is FaceOcclusionDetected -> SelfieScanUiState.FeedbackFaceOcclusionDetected(prevState)
        else -> prevState
    }
}
