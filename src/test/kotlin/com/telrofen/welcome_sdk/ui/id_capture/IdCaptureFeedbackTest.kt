/*
 * Feeds real DocumentAnalyzer verdicts on generated frames to the ID capture's
 * RealtimeFeedbackDebouncer, to its state reducers and mappers, and to CaptureResultHolder. Each
 * of the getters dark, empty and good builds a new frame and analyzes it on every read, so each
 * process call gets a fresh event. The tests check the run of Decisions the debouncer returns, how
 * TooDarkStateReducer and InitStateMapper derive a CaptureUiState from an earlier one, and which
 * candidate the holder keeps.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import android.graphics.Bitmap
import android.graphics.Color
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.RealtimeFeedbackDebouncer.Decision
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.CaptureResultHolder
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.InitStateMapper
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.TooDarkStateReducer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ID capture's feedback rules on the document analyzer's verdicts: a reason shows only when it
 * holds for several frames in a row and goes once good frames come; the best candidate is kept.
 */
@RunWith(RobolectricTestRunner::class)
class IdCaptureFeedbackTest {

    /**
     * One analyzer, with the default config and the "ids" kit, serves every getter, so all frames
     * pass through the same instance in the order they are read.
     */
    private val analyzer = DocumentAnalyzer(DocumentAnalyzer.Config(), IdCaptureKit.create("ids"))

    /**
     * A null cardWidthShare leaves the frame plain, with no card.
     */
    private fun frame(background: Int, cardWidthShare: Float? = null, w: Int = 320, h: Int = 240): Bitmap {
        val pixels = IntArray(w * h) { background }
        cardWidthShare?.let { share ->
            val cw = (w * share).toInt(); val ch = (cw * 0.63f).toInt()
            for (y in (h - ch) / 2 until (h + ch) / 2) for (x in (w - cw) / 2 until (w + cw) / 2) pixels[y * w + x] = Color.rgb(90, 90, 110)
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }

    /**
     * A getter, not a stored value: each read runs analyze again.
     */
    private val dark get() = analyzer.analyze(frame(Color.rgb(10, 10, 10)))
    private val empty get() = analyzer.analyze(frame(Color.rgb(210, 210, 210)))
    private val good get() = analyzer.analyze(frame(Color.rgb(210, 210, 210), 0.7f))

    @Test
    fun tooDark_showsAfterThreeFramesInARow_andClearsOnGoodFrames() {
        val debouncer = RealtimeFeedbackDebouncer()
        assertEquals(Decision.None, debouncer.process(dark))
        assertEquals(Decision.None, debouncer.process(dark))
        // The third dark frame in a row is the first to show feedback.
        val shown = debouncer.process(dark)
        assertTrue(shown.toString(), shown is Decision.ShowFeedback && shown.event is DocumentAnalysisEvent.TooDark)
        // the same reason is not shown again while it stays on screen
        assertEquals(Decision.None, debouncer.process(dark))

        // The reducer is applied to the default state, and the front-ID frame spec is kept.
        val state = TooDarkStateReducer(CaptureUiState.default())
        assertEquals(CaptureUiState.Descriptor.FeedbackTooDark, state.descriptor)
        assertEquals(R.string.onboard_sdk_id_capture_feedback_too_dark, state.infoModel?.messageResId)
        assertEquals(DocumentType.FRONT_ID, state.captureFrameSpec.documentType)

        val candidate = good
        assertTrue(candidate.toString(), candidate is DocumentAnalysisEvent.CaptureCandidateGenerated)
        // One good frame after the feedback does not clear it yet; the second in a row does.
        assertEquals(Decision.None, debouncer.process(candidate))
        assertEquals(Decision.ClearFeedback, debouncer.process(good))
        // Mapping the too-dark state through InitStateMapper returns it to Init.
        assertEquals(CaptureUiState.Descriptor.Init, InitStateMapper(state).descriptor)
    }

    @Test
    fun tryAgain_restartsTheCameraWithoutTheOldButton_whileManualCaptureKeepsItsShutter() {
        // An error with attempts left shows Try again. Mapped back to Init, the button is dropped,
        // while manual capture keeps its shutter.
        val failed = CaptureUiState.Error(CaptureUiState.default(), IncodeException.GenericException(null), attemptsLeft = 2)
        assertEquals(CaptureUiState.BottomButton.TryAgain, failed.bottomButton)
        assertNull(InitStateMapper(failed).bottomButton)
        val manual = CaptureUiState.TakePhotoManually(CaptureUiState.default())
        assertEquals(CaptureUiState.BottomButton.ManualCapture, InitStateMapper(manual).bottomButton)
    }

    @Test
    fun reasonsThatChangeEveryFrame_showNothing() {
        val debouncer = RealtimeFeedbackDebouncer()
        // Each frame's reason differs from the one before, so the count restarts every frame and
        // never reaches three.
        repeat(4) {
            assertEquals(Decision.None, debouncer.process(dark))
            assertEquals(Decision.None, debouncer.process(empty))
        }
        // a good frame between two rejections starts the count again
        debouncer.process(dark); debouncer.process(dark); debouncer.process(good)
        // The good frame reset the count, so this dark frame starts a new run at one.
        assertEquals(Decision.None, debouncer.process(dark))
    }

    @Test
    fun resultHolder_keepsTheSurerCandidate_andCropsToTheDocument() {
        val holder = CaptureResultHolder()
        val large = good as DocumentAnalysisEvent.CaptureCandidateGenerated
        // The weak copy halves the confidence, or is 0.5 when cls is null.
        val weak = large.copy(captureInfo = large.captureInfo.copy(cls = (large.captureInfo.cls ?: 1f) / 2))
        holder.updateAutoCaptureResultConditionally(weak)
        holder.updateAutoCaptureResultConditionally(large)
        // The weak, large, weak order shows that a later weaker candidate does not replace the
        // surer one. assertSame checks that it is the same instance.
        holder.updateAutoCaptureResultConditionally(weak)
        assertSame(large, holder.autoCaptureResult)
        val cropped = holder.getCaptureRequired(cropped = true)
        val bounds = large.captureInfo.approximatedRect!!
        // The cropped capture is as wide as the document's approximated rect, and the uncropped
        // one keeps the frame's full 320 pixels.
        assertEquals(bounds.width(), cropped.width)
        assertEquals(320, holder.getCaptureRequired().width)
    }
}
