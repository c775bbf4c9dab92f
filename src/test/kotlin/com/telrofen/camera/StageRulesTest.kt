/*
 * Builds synthetic 320 by 240 frames out of flat-coloured rectangles. Each test feeds one frame to
 * a fresh document or face analyzer and asserts which event that analyzer reports. Every test goes
 * through firstEvent, which subscribes to the analyzer's event flow before calling processBitmap
 * and waits at most five seconds for a matching event. The face analyzer is built from a
 * CompletableDeferred holding the kit wrapper. Passing null leaves that deferred incomplete, which
 * is how the no-kits case is set up.
 */
package com.telrofen.camera

import android.graphics.Bitmap
import android.graphics.Color
import com.telrofen.camera.analysis.AnalysisEvent
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.camera.analysis.face.FaceKitWrapper
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.FaceOcclusionEstimatorKit
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The analyzers' rules, one frame each: a document filling the frame is too large, a ragged one
 * only partly visible; a face turned aside is rotated, a covered face occluded, and no face check
 * runs before the face kits have loaded.
 */
@RunWith(RobolectricTestRunner::class)
class StageRulesTest {

    /**
     * A filled rectangle in frame pixels, painted in color. Left and top are inclusive; right and
     * bottom are exclusive.
     */
    private class Box(val left: Int, val top: Int, val right: Int, val bottom: Int, val color: Int)

    /**
     * Paints the boxes in order over the background, so a later box overwrites an earlier one
     * where they overlap.
     */
    private fun frame(background: Int, vararg boxes: Box): Bitmap {
        val w = 320; val h = 240
        val pixels = IntArray(w * h) { background }
        /**
         * The pixel array is row-major, indexed y * w + x. A box reaching outside 320 by 240 would
         * index past the array or wrap into the next row.
         */
        for (b in boxes) for (y in b.top until b.bottom) for (x in b.left until b.right) pixels[y * w + x] = b.color
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }

    /** The first event of [T] the analyzer reports for [bitmap]. */
    private inline fun <reified T : AnalysisEvent> firstEvent(analyzer: FrameAnalyzer<*>, bitmap: Bitmap): AnalysisEvent = runBlocking {
        // Started UNDISPATCHED so the collector is subscribed to events before processBitmap runs;
        // an event sent before subscription would be missed and the wait would time out. Either
        // analyzer's abort event is also accepted, so a failed analysis returns something the
        // assertion can print instead of hanging.
        val event = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
            analyzer.events.first { it is DocumentAnalysisEvent.AnalysisAbortEvent || it is FaceAnalysisEvent.AnalysisAbortEvent || it is T }
        }
        analyzer.processBitmap(bitmap)
        // Fails with a timeout exception if no accepted event arrives within five seconds.
        withTimeout(5_000) { event.await() as AnalysisEvent }
    }

    private val grey = Color.rgb(210, 210, 210)
    private val card = Color.rgb(90, 90, 110)
    private val blue = Color.rgb(40, 70, 160)
    private val skin = Color.rgb(220, 160, 130)

    /**
     * Each call builds a new analyzer with the default config.
     */
    private fun documents() = DocumentAnalyzer(DocumentAnalyzer.Config(), IdCaptureKit.create("ids"))

    /**
     * The deferred is completed only when kits is non-null. With null it stays pending, so the
     * analyzer never receives a kit wrapper.
     */
    private fun faces(kits: FaceKitWrapper?, config: FaceAnalyzer.Config) =
        FaceAnalyzer.create(CompletableDeferred<FaceKitWrapper?>().apply { kits?.let { complete(it) } }, config, 200f)

    /**
     * The occlusion estimator is optional, and only the occlusion test passes one; the wrapper's
     * last three slots are left null.
     */
    private fun kits(occlusion: FaceOcclusionEstimatorKit? = null) =
        FaceKitWrapper(SelfieFaceDetectorKit("sfd"), SelfieFaceQualityKit("sfq", 0.5f), FaceAttributesDetectorKit("fad"), occlusion, null, null, null)

    @Test
    fun document_fillingTheFrame_isTooLarge() {
        // The card spans x 1 to 318 and y 20 to 220, which is 317 of 320 columns and 200 of 240
        // rows: nearly the whole frame.
        val event = firstEvent<DocumentAnalysisEvent.CaptureCandidateGenerated>(documents(), frame(grey, Box(1, 20, 318, 220, card)))
        assertTrue(event.toString(), event is DocumentAnalysisEvent.NotAligned.TooLarge)
    }

    @Test
    fun document_withAPartOutOfSight_isPartiallyVisible() {
        // an L shape: its box is only about three quarters filled, under the class threshold
        val event = firstEvent<DocumentAnalysisEvent.CaptureCandidateGenerated>(
            documents(), frame(grey, Box(60, 50, 260, 130, card), Box(60, 130, 140, 190, card))
        )
        // The L's bounding box is 200 by 140, or 28000 pixels. The two boxes fill 16000 + 4800 =
        // 20800 of them, a fill ratio of about 0.74.
        assertTrue(event.toString(), event is DocumentAnalysisEvent.NotAligned.PartiallyVisible)
    }

    @Test
    fun face_turnedAside_isRotated() {
        // The skin box is 150 by 110, so both sides exceed the 100 minimum face dimension set in
        // this config.
        val event = firstEvent<FaceAnalysisEvent.FaceCaptureCandidateGenerated>(
            faces(kits(), FaceAnalyzer.Config(minFaceSizeDimension = 100f)), frame(blue, Box(85, 65, 235, 175, skin))
        )
        assertTrue(event.toString(), event is FaceAnalysisEvent.FaceRotated.Right)
    }

    @Test
    fun face_coveredInTheMiddle_isOccluded_whenTheCheckIsOn() {
        // A 110 by 132 skin box with a dark 70 by 80 box over its middle. Both runs below use this
        // same bitmap.
        val covered = frame(blue, Box(105, 54, 215, 186, skin), Box(125, 80, 195, 160, Color.rgb(20, 20, 20)))
        // Occlusion estimator present and the check enabled: the covered face is expected to be
        // reported as occluded.
        val on = firstEvent<FaceAnalysisEvent.FaceCaptureCandidateGenerated>(
            faces(kits(FaceOcclusionEstimatorKit("foe", 0.5f)), FaceAnalyzer.Config(minFaceSizeDimension = 100f, isFaceOcclusionCheckEnabled = true)),
            covered
        )
        assertTrue(on.toString(), on is FaceAnalysisEvent.FaceOcclusionDetected)
        // Same kits and frame, but isFaceOcclusionCheckEnabled is not set. Here the expected event
        // is the capture candidate itself, not an occlusion event.
        val off = firstEvent<FaceAnalysisEvent.FaceCaptureCandidateGenerated>(
            faces(kits(FaceOcclusionEstimatorKit("foe", 0.5f)), FaceAnalyzer.Config(minFaceSizeDimension = 100f)),
            covered
        )
        assertTrue(off.toString(), off is FaceAnalysisEvent.FaceCaptureCandidateGenerated)
    }

    @Test
    fun face_beforeTheKitsHaveLoaded_reportsKitNotAvailable() {
        // With no kits the deferred never completes, and the event expected is
        // FaceKitNotAvailable.
        val event = firstEvent<FaceAnalysisEvent.FaceDetected>(
            faces(null, FaceAnalyzer.Config()), frame(blue, Box(105, 54, 215, 186, skin))
        )
        assertTrue(event.toString(), event is FaceAnalysisEvent.FaceKitNotAvailable)
    }
}
