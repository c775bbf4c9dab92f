/*
 * Drives the ID front scan through NonUiHandler and NonUiIdScanController instead of the SDK's
 * screens. A workflow with no modules only creates a session. NonUiHandler.startId then hands the
 * controller to onIdScanReady, and the controller is started with a Recorder. Recorder turns each
 * listener callback into a short string in call order, and the tests assert on that sequence and
 * on the documents the server stored. finishIdScan ends the scan or, after a failed upload, starts
 * another attempt.
 */
package com.telrofen.welcome_sdk.ui

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import androidx.activity.ComponentActivity
import androidx.camera.view.PreviewView
import camerahost.StandInCamera
import com.telrofen.welcome_obf.KoinManager
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.NonUiHandler
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.IdScanRealtimeFeedback
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.NonUiIdScanController
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.NonUiIdScanListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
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
import stubs.servers.idsdk.IdSdkServer
import start.ScreenDriver

/**
 * The ID scan without the SDK's screens (NonUiHandler.startId): the host's listener hears the
 * guideline, the too-dark feedback, the photo and the upload, and the front reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class NonUiIdScanTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application

    /**
     * Each callback appends a fixed label, sometimes with a value, so a test can compare the order
     * of events as plain strings.
     */
    private class Recorder : NonUiIdScanListener {
        /**
         * A CopyOnWriteArrayList lets the test thread read and iterate the calls while callbacks
         * append from other threads.
         */
        val calls = CopyOnWriteArrayList<String>()
        /**
         * Only onIdScanCompleted counts this down, so a count of zero means at least one scan
         * attempt has completed.
         */
        val completed = CountDownLatch(1)
        override fun onIdAttributesChanged(vertical: Boolean, idType: IdScan.IdType, captureGuidelineSize: Size) { calls += "attributes $idType" }
        override fun onLoading() { calls += "loading" }
        override fun onRealtimeFeedback(idScanRealtimeFeedback: IdScanRealtimeFeedback) { calls += "feedback $idScanRealtimeFeedback" }
        override fun onSwitchToManualCapture() { calls += "manual" }
        override fun onCapturingPhoto() { calls += "capturing" }
        override fun onPhotoCaptured(croppedFrame: () -> Deferred<Bitmap?>, fullFrame: () -> Deferred<Bitmap?>) { calls += "captured" }
        /**
         * Progress can be reported many times, but only the first report is recorded. "uploading"
         * therefore appears at most once and its index marks the upload's start.
         */
        override fun onAnalyzingAndUploadingFrame(progress: Float) { if ("uploading" !in calls) calls += "uploading" }
        /**
         * The label ends in true when no exception came with the result, for example "uploaded
         * true".
         */
        override fun onUploadingFinished(incodeException: IncodeException?) { calls += "uploaded ${incodeException == null}" }
        override fun onReadyToProceedWithIdFront() { calls += "front ready" }
        override fun onReadyToProceedWithIdBack() { calls += "back ready" }
        override fun onIdScanCompleted(incodeException: IncodeException?) {
            calls += "completed ${incodeException == null}"
            completed.countDown()
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        server = IdSdkServer().start()
        // The flow has no modules, so startWorkflow only creates the session, and the scan is
        // started by hand below.
        server.defineFlow("nothing", "Nothing", JSONArray())
    }

    @After
    fun tearDown() {
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
        StandInCamera.reset()
    }

    private lateinit var session: IdSdkServer.Session
    private lateinit var controller: NonUiIdScanController
    private lateinit var screen: ScreenDriver

    /** Starts a session and the front's scan on a host activity, frames as queued. */
    private fun startFrontScan(recorder: Recorder) {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The listener keeps the session token and the controller handed over by onIdScanReady.
        val onboarding = object : IncodeWelcome.OnboardingListener() {
            var token: String? = null
            var controller: NonUiIdScanController? = null
            override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) { token = sessionToken }
            override fun onIdScanReady(controller: NonUiIdScanController) { this.controller = controller }
        }
        IncodeWelcome.Builder(app, server.url).build()
            .startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:nothing").build(), onboarding)
        screen = ScreenDriver(host)
        // The result of waitUntil is not checked; if the token never arrives, the !! on the next
        // line fails the test.
        screen.waitUntil { onboarding.token != null }
        session = server.sessions.getValue(onboarding.token!!)

        // The Koin application is read after the SDK was built and the workflow started above; the
        // !! requires it to exist by then.
        NonUiHandler(onboarding, KoinManager.getKoinApplication()!!.koin)
            .startId(IdScan.Builder().setIdType(IdScan.IdType.ID).setScanStep(IdScan.ScanStep.FRONT).build())
        // This requires onIdScanReady to have been called by the time startId returns.
        controller = onboarding.controller!!
        // The PreviewView is created on the same host activity that the controller is given.
        controller.start(PreviewView(host), host, recorder)
    }

    @Test
    fun startId_reportsTheDarkScene_thenUploadsTheFront() {
        // Six dark frames come before eight card frames, so too-dark feedback is expected before
        // the card is uploaded.
        StandInCamera.queue(*Array(6) { frame(Color.rgb(10, 10, 10)) }, *Array(8) { frame(Color.rgb(210, 210, 210), 0.7f) })
        val recorder = Recorder()
        startFrontScan(recorder)

        // This only waits, for up to 20 seconds; the next line asserts the completion and uses the
        // calls as the failure message.
        screen.waitUntil(20_000) { recorder.completed.count == 0L }
        assertTrue(recorder.calls.toString(), recorder.completed.await(1, TimeUnit.SECONDS))
        val calls = recorder.calls
        assertTrue(calls.toString(), "feedback TooDark" in calls)
        // indexOf gives -1 for a missing entry, so this also fails if "uploading" never came.
        assertTrue(calls.toString(), calls.indexOf("feedback TooDark") < calls.indexOf("uploading"))
        assertTrue(calls.toString(), "uploading" in calls)
        // The last call must be a completion without an exception, so nothing is reported after
        // the scan ends.
        assertEquals(calls.toString(), "completed true", calls.last())
        assertTrue(session.documents.any { it.optString("kind") == "front-id" })
        controller.finishIdScan()
    }

    @Test
    fun finishIdScan_afterAFailedUploadWithAttemptsLeft_scansAgain() {
        StandInCamera.queue(*Array(8) { frame(Color.rgb(210, 210, 210), 0.7f) })
        val recorder = Recorder()
        startFrontScan(recorder)
        // The server is made unavailable only after the session exists, so it is the upload that
        // fails.
        server.setAvailable(false)
        screen.waitUntil(20_000) { "completed false" in recorder.calls }
        assertEquals(recorder.calls.toString(), "completed false", recorder.calls.last())

        // The upload failed with attempts left: another attempt begins, and the listener hears it.
        controller.finishIdScan()
        // This waits for any call after the failed completion, which is the start of the next
        // attempt.
        screen.waitUntil(20_000) { recorder.calls.last() != "completed false" }
        // drop keeps the calls after the first "completed false". For example, [..., "completed
        // false", "attributes ID"] leaves ["attributes ID"], and no later call gives null, which
        // fails the comparison.
        assertEquals(recorder.calls.toString(), "attributes ID", recorder.calls.drop(recorder.calls.indexOf("completed false") + 1).firstOrNull())
        // The second attempt is ended too, so no scan is still running when tearDown releases the
        // SDK.
        controller.finishIdScan()
    }
}
