/*
 * Drives whole flows against an IdSdkServer through FlowHost and ScreenDriver, and drives one
 * selfie scan through NonUiHandler with a listener that records its calls. setUp must run before
 * each test: it grants the camera, installs the face models, starts the server and defines three
 * flows, named selfie, poa and nothing, which the tests pick by name. tearDown releases the SDK,
 * stops the server and resets StandInCamera. Camera frames are bitmaps built by face and queued
 * before a flow starts. Work happens asynchronously, so every check polls with
 * ScreenDriver.waitUntil and does not read state at once.
 */
package com.telrofen.welcome_sdk.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.camera.view.PreviewView
import androidx.compose.ui.geometry.Rect
import camerahost.StandInCamera
import com.telrofen.welcome_obf.KoinManager
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.NonUiHandler
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.document_capture.DocumentCaptureActivity
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieScanActivity
import com.telrofen.welcome_sdk.ui.selfie_capture.non_ui.NonUiSelfieScanController
import com.telrofen.welcome_sdk.ui.selfie_capture.non_ui.NonUiSelfieScanListener
import com.telrofen.welcome_sdk.ui.selfie_capture.non_ui.SelfieScanRealtimeFeedback
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.servers.idsdk.IdSdkServer
import start.ScreenDriver

/**
 * The selfie and document steps of a flow. Selfie: frames without a face are reported, the face that
 * follows is taken and uploaded, and the flow goes on (the device holds the face kits' model files; the
 * stand-in kits read no model); without the SDK's screens (NonUiHandler.startSelfie) the host's listener hears the
 * same. Document (proof of address): a file picked through the system picker is
 * reviewed and uploaded, and Continue ends the step.
 */
@RunWith(RobolectricTestRunner::class)
class SelfieAndDocumentStepsTest {

    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own server and
     * FlowHost, and sessions from one test are never seen by another.
     */
    private val server = IdSdkServer()
    private val flows = FlowHost(server)

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before any screen opens, so the capture screens can use the
        // camera without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        start.CameraHost.installFaceModels(app)
        server.start()
        // The selfie step's configuration turns selfieShowTutorials off, and the test expects the
        // "No face" feedback without tapping through anything first.
        val settings = JSONObject().put("selfieShowTutorials", false)
        server.defineFlow("selfie", "Selfie", JSONArray().put(JSONObject().put("key", "SELFIE").put("configuration", settings)))
        server.defineFlow("poa", "Address", JSONArray().put(JSONObject().put("key", "ADDRESS")))
        // The flow with no steps is used by startSelfieWithoutScreens through the token
        // "flow:nothing". A session exists, but the selfie is started by the host and not by the
        // flow.
        server.defineFlow("nothing", "Nothing", JSONArray())
    }

    @After
    fun tearDown() {
        // The SDK instance is released only if a test built it, so the next test builds its own.
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
        // Frames are queued per test, so the queue is reset after each one.
        StandInCamera.reset()
    }

    /** A blue frame with a skin-coloured box of [size] pixels wide in its middle (none for 0). */
    private fun face(size: Float, w: Int = 320, h: Int = 240): Bitmap {
        // Every pixel starts as the background colour, and the box is painted over it.
        val pixels = IntArray(w * h) { Color.rgb(40, 70, 160) }
        // The box is 1.2 times as tall as it is wide. For example, size 150 gives fw=150 and
        // fh=180.
        val fw = size.toInt(); val fh = (size * 1.2f).toInt()
        // The box is centred. With w=320 and fw=150, x runs from 85 until 235; with h=240 and
        // fh=180, y runs from 30 until 210. Size 0 gives the empty ranges 160 until 160 and 120
        // until 120, so no pixel changes.
        for (y in (h - fh) / 2 until (h + fh) / 2) for (x in (w - fw) / 2 until (w + fw) / 2) pixels[y * w + x] = Color.rgb(220, 160, 130)
        // setPixels with stride w copies the array row by row into the whole bitmap.
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }

    @Test
    fun selfie_reportsNoFace_thenUploadsTheFace() {
        // Eight frames without a face come first, then 40 with a 150-pixel box, so the screen
        // reports no face before a face can be taken.
        StandInCamera.queue(*Array(8) { face(0f) }, *Array(40) { face(150f) })
        val listener = flows.start("selfie")
        val screen = ScreenDriver(flows.nextScreen(SelfieScanActivity::class.java))

        // The screen's texts are passed as the failure message, so a failure shows what was on
        // screen instead.
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.shows("No face") })
        // The upload's spinner animates for ever: frames are held back from here on.
        ShadowChoreographer.setPaused(true)
        try {
            // The flow has ended once listener.finished counts down to zero. The longer 20-second
            // wait covers the capture and the upload.
            assertTrue(screen.waitUntil(20_000) { listener.finished.count == 0L })
        } finally {
            // Frames held back must not outlive the screen: later tests' screens would not draw.
            flows.opened?.pause()?.stop()?.destroy()
            // The screen idles for a moment so the work posted by destroy runs while the
            // Choreographer is still paused.
            screen.idle(100)
            ShadowChoreographer.setPaused(false)
        }
        // The server keys sessions by token, and the face must have reached this session.
        assertTrue(server.sessions.getValue(listener.token!!).faces.isNotEmpty())
        assertTrue(listener.errors.toString(), listener.succeeded)
    }

    /**
     * Bundles what a test needs: the driver to poll with, the server session to inspect, the
     * controller to finish the scan with, and the listener's calls in the order they came.
     */
    private class SelfieHost(val screen: ScreenDriver, val session: IdSdkServer.Session, val controller: NonUiSelfieScanController, val calls: List<String>)

    /** Starts a session and a selfie scan without the SDK's screens, the frames as queued; the listener's calls are recorded. */
    private fun startSelfieWithoutScreens(): SelfieHost {
        /**
         * A plain ComponentActivity is enough as host, since none of the SDK's screens open.
         */
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val onboarding = object : IncodeWelcome.OnboardingListener() {
            var token: String? = null
            var controller: NonUiSelfieScanController? = null
            // Only the token is kept, and the error is ignored. The waitUntil below waits for the
            // token to be non-null before going on.
            override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) { token = sessionToken }
            // The test reads this controller right after startSelfie returns, with no wait, so it
            // must be set by then.
            override fun onSelfieScanReady(controller: NonUiSelfieScanController) { this.controller = controller }
        }
        /**
         * The SDK is built against the local server's url, and its workflow uses the empty flow.
         */
        IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), server.url).build()
            .startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:nothing").build(), onboarding)
        val screen = ScreenDriver(host)
        assertTrue(screen.waitUntil { onboarding.token != null })
        /**
         * NonUiHandler takes the Koin instance that building the SDK set up, so it must be created
         * after the workflow has started.
         */
        NonUiHandler(onboarding, KoinManager.getKoinApplication()!!.koin).startSelfie(SelfieScan.Builder().build())
        /**
         * A copy-on-write list lets the test thread read and print the calls while callbacks
         * append to it.
         */
        val calls = CopyOnWriteArrayList<String>()
        onboarding.controller!!.start(PreviewView(host), host, object : NonUiSelfieScanListener {
            override fun onGuidelineUpdate(recommendedGuideline: Rect) {}
            override fun onLoading() { calls += "loading" }
            // Feedback is recorded by its string form, which the test compares with
            // "NO_FACE_DETECTED".
            override fun onRealtimeFeedback(selfieScanRealtimeFeedback: SelfieScanRealtimeFeedback) { calls += "$selfieScanRealtimeFeedback" }
            override fun onFaceCaptured(croppedFrame: Bitmap?, fullFrame: Bitmap?) { calls += "captured" }
            override fun onFaceDetected() { calls += "face" }
            override fun onUploadingFinished(incodeException: IncodeException?) { calls += "uploaded" }
            override fun onSelfieScanCompleted(exception: IncodeException?) { calls += "completed" }
            override fun onAnalyzingAndUploadingFrame() {}
            override fun onSwitchToManualCapture() { calls += "manual" }
        })
        /**
         * The session is looked up by the token heard in onOnboardingSessionCreated.
         */
        return SelfieHost(screen, server.sessions.getValue(onboarding.token!!), onboarding.controller!!, calls)
    }

    @Test
    fun selfieWithoutScreens_hearsNoFace_thenTheFaceIsTakenAndUploaded() {
        StandInCamera.queue(*Array(8) { face(0f) }, *Array(40) { face(150f) })
        val selfie = startSelfieWithoutScreens()
        val calls = selfie.calls
        assertTrue(calls.toString(), selfie.screen.waitUntil(20_000) { selfie.session.faces.isNotEmpty() })
        // The first recorded call must be the no-face feedback, so no "loading" or other call may
        // come before it.
        assertEquals("NO_FACE_DETECTED", calls.first())
        // The face must be detected before it is captured.
        assertTrue(calls.toString(), calls.indexOf("face") < calls.indexOf("captured"))
        // Ends the scan so the camera stops before tearDown.
        selfie.controller.finishSelfieScan()
    }

    @Test
    fun selfieWithoutScreens_finishedAfterAFailedUploadWithAttemptsLeft_takesTheFaceAgain() {
        // The stand-in camera plays its frames once: enough for both attempts.
        StandInCamera.queue(*Array(200) { face(150f) })
        val selfie = startSelfieWithoutScreens()
        // With the server unavailable the first upload fails. onUploadingFinished still records
        // "uploaded", which is what the wait looks for.
        server.setAvailable(false)
        assertTrue(selfie.calls.toString(), selfie.screen.waitUntil(20_000) { "uploaded" in selfie.calls })
        server.setAvailable(true)

        // Finishing after a failed upload with attempts left starts a new capture, which now
        // uploads to the available server.
        selfie.controller.finishSelfieScan()
        assertTrue(selfie.calls.toString(), selfie.screen.waitUntil(20_000) { selfie.session.faces.isNotEmpty() })
        // The second finish ends the scan.
        selfie.controller.finishSelfieScan()
    }

    @Test
    fun document_aPickedFileIsReviewedUploaded_andContinueEndsTheStep() {
        val listener = flows.start("poa")
        val activity = flows.nextScreen(DocumentCaptureActivity::class.java)
        val screen = ScreenDriver(activity)
        // The first Continue leads to the file choice.
        screen.tap("Continue")
        assertTrue(screen.waitUntil { screen.describe().contains("Choose a file") })
        screen.tap("Choose a file")

        // The picked file is a PNG of the empty blue frame; only its name is checked on screen.
        val file = File(activity.cacheDir, "bill.png").apply { outputStream().use { face(0f).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // CameraHost.pick answers the launched picker with the file and returns the intent the
        // screen sent, which must be the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, start.CameraHost.pick(activity, file).action)
        assertTrue(screen.waitUntil { screen.shows("bill.png") })
        screen.tap("Upload")
        assertTrue(screen.describe(), screen.waitUntil { screen.shows("Document uploaded") })
        screen.tap("Continue")

        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.errors.toString(), listener.succeeded)
        // The session must hold exactly one document, and its kind must be "document".
        assertEquals("document", server.sessions.getValue(listener.token!!).documents.single().optString("kind"))
    }
}
