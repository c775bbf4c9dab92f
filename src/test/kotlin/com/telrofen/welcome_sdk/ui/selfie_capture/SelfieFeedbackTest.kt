/*
 * Applies FeedbackStateUpdate and SilhouetteOverlayUpdate to a SelfieScanUiState and checks the
 * class of the state each returns and its link back to the state it came from. Each update maps an
 * old state to a new one. In the checked cases, a hint state keeps the logo of the state it came
 * from and holds that state as previous, while an event without a hint returns the very same
 * instance.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture

import android.graphics.Bitmap
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.FeedbackStateUpdate
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SilhouetteOverlayUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the selfie screen tells the user for each thing the face analyzer reports. */
@RunWith(RobolectricTestRunner::class)
class SelfieFeedbackTest {

    /**
     * One empty FaceCaptureInfo serves every event; these mappings are checked only by class.
     */
    private val info = FaceCaptureInfo()
    /**
     * The logo id is compared on each derived state to show that it carries over.
     */
    private val start = SelfieScanUiState.Default(logoResId = 7)

    @Test
    fun eachAbortGetsItsHint_andTheStateKeepsTheLogo() {
        // The map pairs each event with the class of the state it must lead to. Both constraint
        // and landmark events lead to FeedbackAlignFace.
        val cases = mapOf(
            FaceAnalysisEvent.NoFaceDetected(info) to SelfieScanUiState.FeedbackNoFaceDetected::class,
            FaceAnalysisEvent.WrongDistance.TooClose(info) to SelfieScanUiState.FeedbackTooClose::class,
            FaceAnalysisEvent.WrongDistance.TooFar(info) to SelfieScanUiState.FeedbackTooFar::class,
            FaceAnalysisEvent.FaceRotated.Left(info) to SelfieScanUiState.FeedbackFaceRotatedLeft::class,
            FaceAnalysisEvent.FaceNotInConstraint(info) to SelfieScanUiState.FeedbackAlignFace::class,
            // Missing landmarks are told as "align your face" too.
            FaceAnalysisEvent.NoLandmarksDetected(info) to SelfieScanUiState.FeedbackAlignFace::class,
            FaceAnalysisEvent.ClosedEyesDetected(info) to SelfieScanUiState.FeedbackEyesClosed::class,
        )
        cases.forEach { (event, expected) ->
            val state = FeedbackStateUpdate(event).invoke(start)
            // The event's class name is the failure message, so a failing case names itself.
            assertEquals(event.javaClass.simpleName, expected, state::class)
            assertEquals(7, state.logoResId)
            // previous must be the start state itself, not a copy.
            assertSame(start, state.previous)
        }
    }

    @Test
    fun eventsWithoutAHintLeaveTheStateAsItWas() {
        // A 4×4 bitmap is enough, since the candidate's pixels are not read here.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val candidate = FaceAnalysisEvent.FaceCaptureCandidateGenerated(bitmap, bitmap, info)
        // assertSame checks that no new state is made.
        assertSame(start, FeedbackStateUpdate(candidate).invoke(start))
        assertSame(start, FeedbackStateUpdate(FaceAnalysisEvent.FaceDetected(info)).invoke(start))
    }

    @Test
    fun theDarkOverlayWrapsTheLastHint() {
        val hint = FeedbackStateUpdate(FaceAnalysisEvent.WrongDistance.TooFar(info)).invoke(start)
        // The overlay is built on the hint state and holds it as previous.
        val overlay = SilhouetteOverlayUpdate(hint)
        assertTrue(overlay is SelfieScanUiState.ShowSilhouetteDarkOverlay)
        assertSame(hint, overlay.previous)
    }
}
