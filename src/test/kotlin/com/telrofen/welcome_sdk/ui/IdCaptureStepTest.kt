/*
 * Runs ID capture as a one-module workflow on an IdSdkServer, feeding queued frames to
 * StandInCamera and driving the IdCaptureActivity the SDK opens through ScreenDriver. FlowHost
 * starts the flow by name and builds the screen from the intent the SDK sends. The checks read
 * both the screen's texts and what the server recorded for the session. setUp defines the "id"
 * flow. tearDown releases the SDK, stops the server and resets StandInCamera, so each test queues
 * its own frames before it starts a flow.
 */
package com.telrofen.welcome_sdk.ui

import android.Manifest
import android.graphics.Color
import camerahost.StandInCamera
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureActivity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.idsdk.IdSdkServer
import start.ScreenDriver

/**
 * The ID capture step of a flow: the camera's frames go through the document stages; a dark scene
 * is reported as too dark, the card that follows is taken and its front uploaded, and Continue
 * ends the step.
 */
@RunWith(RobolectricTestRunner::class)
class IdCaptureStepTest {

    private val server = IdSdkServer()
    /**
     * FlowHost uses this same server, so flows defined on it in setUp or inside a test are the
     * ones it can start by name.
     */
    private val flows = FlowHost(server)

    @Before
    fun setUp() {
        // The camera permission is granted before any flow starts, ahead of the capture screen
        // opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        server.start()
        // Tutorials and the type chooser are off, and only the front is asked for, so the frames
        // go straight to the front's capture.
        val settings = JSONObject().put("idShowTutorials", false).put("idShowTypeChooser", false)
            .put("hasFrontId", true).put("hasBackId", false).put("scanFront", true)
        server.defineFlow("id", "ID", JSONArray().put(JSONObject().put("key", "ID_CAPTURE").put("configuration", settings)))
    }

    @After
    fun tearDown() {
        // release is called only when isInitialized is true; the server is stopped and
        // StandInCamera reset either way.
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
        StandInCamera.reset()
    }

    @Test
    fun idCapture_reportsTheDarkScene_thenUploadsTheCardsFront() {
        val dark = frame(Color.rgb(10, 10, 10))
        // At the default 320 by 240 size, a 0.7 share gives a card 224 pixels wide and 141 high
        // (224 times 0.63, truncated). It fills columns 48 to 271 and rows 49 to 189.
        val card = frame(Color.rgb(210, 210, 210), 0.7f)
        // The spread operators pass both arrays as one vararg list with the six dark frames first,
        // so the too-dark message can show before any card is queued.
        StandInCamera.queue(*Array(6) { dark }, *Array(8) { card })
        val listener = flows.start("id")
        // The token comes from onOnboardingSessionCreated, and getValue throws if the server has
        // no session for it. This relies on that callback having run before the module start that
        // flows.start waited for.
        val session = server.sessions.getValue(listener.token!!)
        val screen = ScreenDriver(flows.nextScreen(IdCaptureActivity::class.java))

        // The screen's texts are the assertion message, so a timed-out wait shows what was on
        // screen.
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.shows("too dark") })
        assertTrue(screen.waitUntil { session.documents.any { it.optString("kind") == "front-id" } })
        // The photo goes with how it was taken.
        assertEquals("BACK", session.documents.first { it.optString("kind") == "front-id" }.getJSONObject("metadata").getString("cameraFacing"))
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.shows("Scan completed") })
        screen.tap("Continue")

        // The latch falls on either onSuccess or onError, so success is checked on its own, with
        // the errors as the message.
        assertTrue(listener.finished.await(10, TimeUnit.SECONDS))
        assertTrue(listener.errors.toString(), listener.succeeded)
    }

    @Test
    fun idCapture_helpShowsTheTips_andLetsScanGoesBackToTheCamera() {
        StandInCamera.queue(*Array(6) { frame(Color.rgb(10, 10, 10)) })
        flows.start("id")
        val screen = ScreenDriver(flows.nextScreen(IdCaptureActivity::class.java))
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.shows("too dark") })

        screen.tap("Help")
        assertTrue(screen.waitUntil { screen.shows("Need help?") })
        screen.tap("Let's scan")
        assertTrue(screen.waitUntil { !screen.shows("Need help?") })
    }

    @Test
    fun idCapture_aPassportScanWhereTheIdentityCardIsChosen_capturesTheCardsFront() {
        // Only a passport is asked for and the type chooser is on, so the person's choice decides
        // what is captured.
        val settings = JSONObject().put("idShowTutorials", false).put("idShowTypeChooser", true)
            .put("hasFrontId", false).put("hasPassport", true).put("hasBackId", false)
        server.defineFlow("passport", "Passport", JSONArray().put(JSONObject().put("key", "ID_CAPTURE").put("configuration", settings)))
        StandInCamera.queue(*Array(8) { frame(Color.rgb(210, 210, 210), 0.7f) })
        val listener = flows.start("passport")
        val results = CopyOnWriteArrayList<IdScanResult>()
        // The subscription is made after start but before the screen opens. It collects
        // IdScanResults into a list that other threads can add to.
        IncodeWelcome.getInstance().moduleResultsBus.subscribe { if (it is IdScanResult) results += it }
        val screen = ScreenDriver(flows.nextScreen(IdCaptureActivity::class.java))

        assertTrue(screen.texts().toString(), screen.waitUntil { screen.shows("Identity card") })
        screen.tap("Identity card")
        assertTrue(screen.texts().toString(), screen.waitUntil { screen.shows("Scan completed") })
        screen.tap("Continue")

        assertTrue(listener.finished.await(10, TimeUnit.SECONDS))
        // single() also fails if there is not exactly one IdScanResult. Choosing Identity card
        // makes the step a FRONT_ID capture.
        assertEquals(DocumentType.FRONT_ID, results.single().documentType)
    }
}
