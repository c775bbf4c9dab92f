/*
 * Feeds bitmaps drawn in the test through StandInCamera into IncodeCamera and collects the
 * analysis events its analyzer emits. run binds the camera to a set-up activity and subscribes to
 * analysisEvents before starting the camera. It returns the first count events, so each test lists
 * its frames and then asserts on the events in order. frame, rect and card build the images from
 * filled boxes on a plain background.
 */
package com.telrofen.camera

import android.graphics.Bitmap
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.camera.view.PreviewView
import camerahost.StandInCamera
import com.telrofen.camera.analysis.AnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.camera.analysis.face.FaceKitWrapper
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Frames from the stand-in camera go through IncodeCamera to the document and face analyzers; the
 * stages reject a too-dark, an empty or a too-small frame and turn a good one into a capture.
 */
@RunWith(RobolectricTestRunner::class)
class FrameAnalysisTest {

    /**
     * Resets StandInCamera after every test, so each test starts from a fresh camera.
     */
    @After
    fun tearDown() = StandInCamera.reset()

    /** A frame of [background] with filled rectangles (left, top, right, bottom, colour) drawn on it. */
    private fun frame(background: Int, vararg rects: Box, w: Int = 320, h: Int = 240): Bitmap {
        // Row-major: pixel (x, y) sits at index y * w + x.
        val pixels = IntArray(w * h) { background }
        for (r in rects) {
            // Right and bottom are exclusive and later boxes overwrite earlier ones; a box
            // reaching outside the frame throws.
            for (y in r.top until r.bottom) for (x in r.left until r.right) pixels[y * w + x] = r.color
        }
        // A stride of w matches the row-major array.
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }

    class Box(val left: Int, val top: Int, val right: Int, val bottom: Int, val color: Int)

    /**
     * Turns a centre and size into edges, truncating toward zero: rect(160f, 120f, 80f, 50.4f, c)
     * gives left 120, top 94, right 200, bottom 145.
     */
    private fun rect(cx: Float, cy: Float, w: Float, h: Float, color: Int) =
        Box((cx - w / 2).toInt(), (cy - h / 2).toInt(), (cx + w / 2).toInt(), (cy + h / 2).toInt(), color)

    /**
     * A darker card centred on a light 320 by 240 frame, widthShare of the frame's width wide and
     * 0.63 times as tall as it is wide: 0.7 gives 224 by about 141 px.
     */
    private fun card(widthShare: Float) =
        frame(Color.rgb(210, 210, 210), rect(160f, 120f, 320 * widthShare, 320 * widthShare * 0.63f, Color.rgb(90, 90, 110)))

    private fun <T : AnalysisEvent> run(camera: IncodeCamera<T>, count: Int, vararg frames: Bitmap): List<T> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        StandInCamera.queue(*frames)
        camera.bind(activity, PreviewView(activity))
        return runBlocking {
            // UNDISPATCHED runs the collector on this thread up to its first suspension, so it is
            // already subscribed when the camera starts below; take(count) then ends the
            // collection after count events.
            val events = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
                camera.analysisEvents.take(count).toList()
            }
            camera.startCamera(camera.config)
            // Fails with a timeout if fewer than count events arrive within ten seconds.
            withTimeout(10_000) { events.await() }.also { camera.destroy() }
        }
    }

    @Test
    fun idCapture_rejectsDarkEmptyAndSmallFrames_thenCapturesTheCard() {
        val analyzer = DocumentAnalyzer(DocumentAnalyzer.Config(), IdCaptureKit.create("ids"))
        val camera = IncodeCamera.getInstance(
            Robolectric.buildActivity(ComponentActivity::class.java).get(), analyzer, IncodeCamera.Config()
        )
        // Four frames but six events: the last card is expected to yield three of them.
        val events = run(
            camera, 6,
            frame(Color.rgb(10, 10, 10)),
            frame(Color.rgb(210, 210, 210)),
            card(0.25f),
            card(0.7f),
        )
        assertTrue(events[0] is DocumentAnalysisEvent.TooDark)
        assertTrue(events[1] is DocumentAnalysisEvent.NoDocumentDetected)
        // card(0.25f) is 80 px wide, a quarter of the frame's width.
        assertTrue(events[2] is DocumentAnalysisEvent.NotAligned.TooSmall)
        assertTrue(events[3] is DocumentAnalysisEvent.BoundsDetected)
        assertEquals("id", (events[4] as DocumentAnalysisEvent.IdTypeExtracted).idType)
        val candidate = events[5] as DocumentAnalysisEvent.CaptureCandidateGenerated
        assertEquals(true, candidate.captureInfo.isClassified)
        // == false passes only for false itself.
        assertTrue(candidate.captureInfo.isPortrait == false)
    }

    @Test
    fun selfie_rejectsNoFaceAndAFarFace_thenCapturesTheNearFace() {
        // An already completed deferred, so the kits are there as soon as they are awaited.
        val kits = CompletableDeferred<FaceKitWrapper?>(
            FaceKitWrapper(SelfieFaceDetectorKit("sfd"), SelfieFaceQualityKit("sfq", 0.5f), FaceAttributesDetectorKit("fad"), null, null, null, null)
        )
        val analyzer = FaceAnalyzer.create(kits, FaceAnalyzer.Config(minFaceSizeDimension = 100f), 200f)
        val camera = IncodeCamera.getInstance(
            Robolectric.buildActivity(ComponentActivity::class.java).get(), analyzer,
            IncodeCamera.Config(IncodeCameraSelector(IncodeCameraSelector.Facing.FRONT))
        )
        val skin = Color.rgb(220, 160, 130)
        // A skin-coloured box size px wide and 1.2 times as tall, centred on a blue background.
        fun face(size: Float) = frame(Color.rgb(40, 70, 160), rect(160f, 120f, size, size * 1.2f, skin))
        // Three frames give five events: each face frame is expected to give FaceDetected and then
        // its verdict. The 50 px face is below the minFaceSizeDimension of 100, and the 110 px
        // face is above it.
        val events = run(camera, 5, frame(Color.rgb(40, 70, 160)), face(50f), face(110f))
        assertTrue(events[0] is FaceAnalysisEvent.NoFaceDetected)
        assertTrue(events[1] is FaceAnalysisEvent.FaceDetected)
        assertTrue(events[2] is FaceAnalysisEvent.WrongDistance.TooFar)
        // the near face passes every check and its crop becomes the candidate
        assertTrue(events[3] is FaceAnalysisEvent.FaceDetected)
        val candidate = events[4] as FaceAnalysisEvent.FaceCaptureCandidateGenerated
        // The crop must be narrower than the full frame it was cut from.
        assertTrue(candidate.croppedBitmap.width < candidate.bitmap.width)
    }
}
