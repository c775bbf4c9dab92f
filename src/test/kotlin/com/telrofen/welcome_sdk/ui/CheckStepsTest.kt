/*
 * Runs one-step flows for face match, the watchlist, ID processing and combined consent against a
 * stub server, and drives each step's screen. start builds the SDK, begins the workflow from a
 * plain host activity and waits for a started module. Tests then seed the stub session by the
 * listener's token, nextScreen turns the activity the SDK launched into a live one, and
 * ScreenDriver reads and taps it. Outcomes come from the listener and the server's recorded
 * requests.
 */
package com.telrofen.welcome_sdk.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SdkMode
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentActivity
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistActivity
import com.telrofen.welcome_sdk.ui.face_match.FaceMatchActivity
import com.telrofen.welcome_sdk.ui.process_id.ProcessIdV2Activity
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The server-side check steps of a flow: face match, the custom watchlist and the ID processing,
 * each with its screen, and the combined consent the person signs.
 */
@RunWith(RobolectricTestRunner::class)
class CheckStepsTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application
    /**
     * Built lazily on first use. Every SDK screen is launched from this activity, which is why
     * nextScreen reads its started intents.
     */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Sends Robolectric's log output to standard out, where it shows in the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out
        server = IdSdkServer().start()
        server.defineFlow(
            "match", "Face match",
            JSONArray().put(JSONObject().put("key", "FACE_MATCH").put("configuration", JSONObject().put("faceMatchAnimationEnabled", false))),
        )
        server.defineFlow("watchlist", "Watchlist", JSONArray().put(JSONObject().put("key", "INCODE_WATCHLIST")))
        server.defineFlow("process", "Process ID", JSONArray().put(JSONObject().put("key", "ID")))
        server.defineFlow(
            "consent", "Consent",
            JSONArray().put(JSONObject().put("key", "COMBINED_CONSENT").put("configuration", JSONObject().put("combinedConsentsId", "terms-1"))),
        )
        // The combined consent "terms-1" (mandatory "I agree to the data use", optional "Send me news").
        stubs.servers.idsdk.ExampleFlows.addData(server)
    }

    @After
    fun tearDown() {
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
    }

    private fun start(flow: String): StepListener {
        val listener = StepListener()
        IncodeWelcome.Builder(app, server.url).build()
            .startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:$flow").build(), listener)
        // A workflow that never starts fails here after 10 s, instead of later in nextScreen.
        assertTrue(listener.started.await(10, TimeUnit.SECONDS))
        return listener
    }

    /** The controller of the last screen opened. */
    private var opened: org.robolectric.android.controller.ActivityController<out Activity>? = null

    /**
     * Polls for up to 10 s. Each pass moves the main looper clock on 50 ms so posted work runs,
     * then takes the next intent the host started, which Robolectric removes from its queue. The
     * intent is built into an activity of the requested type, kept in opened, and set up through
     * create, start and resume. The type is not checked against the intent, so callers must name
     * the screen the SDK really opens. With no intent in time, it throws an AssertionError naming
     * that type.
     */
    private fun <T : Activity> nextScreen(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val intent: Intent? = shadowOf(host).nextStartedActivity
            if (intent != null) return Robolectric.buildActivity(type, intent).also { opened = it }.setup().get()
            // The short sleep leaves real time for work off the main looper between passes.
            Thread.sleep(10)
        }
        throw AssertionError("No screen opened for " + type.simpleName)
    }

    @Test
    fun faceMatch_matchesTheSessionsSelfieWithItsId_andContinueEndsTheStep() {
        val listener = start("match")
        // The session is looked up by the token the listener captured and is seeded before the
        // screen is opened. getValue throws if no such session exists.
        val session = server.sessions.getValue(listener.token!!)
        session.faces.add("selfie-1")
        session.documents.add(JSONObject().put("kind", "front-id").put("base64Image", "id-1"))
        val screen = ScreenDriver(nextScreen(FaceMatchActivity::class.java))

        assertTrue(screen.waitUntil { screen.shows("Faces match") })
        assertTrue(screen.shows("Liveness check passed"))
        screen.tap("Continue")

        // A finished latch at zero means the listener saw the flow end.
        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
        // startsWith accepts anything recorded after the path.
        assertTrue(server.requests.any { it.startsWith("POST omni/process/face") })
    }

    @Test
    fun faceMatch_withoutAnIdPhoto_showsNoMatch() {
        val listener = start("match")
        // Only a selfie is seeded, with no front-id document, and the screen must report no match.
        server.sessions.getValue(listener.token!!).faces.add("selfie-1")
        val screen = ScreenDriver(nextScreen(FaceMatchActivity::class.java))

        assertTrue(screen.waitUntil { screen.shows("Faces do not match") })
    }

    @Test
    fun watchlist_aSessionWithAListedPhone_failsTheCheck_butTheFlowGoesOn() {
        val listener = start("watchlist")
        // Both the listed number and the session's phone are set before the step's screen is
        // opened.
        server.watchlist.add("+12015550123")
        server.sessions.getValue(listener.token!!).phone = "+12015550123"
        val screen = ScreenDriver(nextScreen(CustomWatchlistActivity::class.java))

        assertTrue(screen.waitUntil { screen.shows("Watchlist check failed") })
        // The check ran: the module reports SUCCESS with the failed outcome, and the flow ends.
        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        // A failed check is not reported as an error.
        assertTrue(listener.errors.isEmpty())
        assertEquals(1, server.requests.count { it == "POST omni/process/watchlist" })
    }

    @Test
    fun watchlist_aCleanSession_passesTheCheck() {
        // Nothing is seeded: an empty watchlist and no session phone give a passing check.
        start("watchlist")
        val screen = ScreenDriver(nextScreen(CustomWatchlistActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("Watchlist check passed") })
    }

    /**
     * Runs [block] with frames coming only as the clock moves (the processing screen's endless
     * spinner would keep the looper busy for ever otherwise); the screen is closed before frames run
     * freely again, so no frame of it is left waiting for the next test.
     */
    private fun withProcessingScreen(block: () -> Unit) {
        ShadowChoreographer.setPaused(true)
        try {
            block()
        } finally {
            // opened holds the controller kept by the last nextScreen. The ?. chain does nothing
            // when no screen was opened.
            opened?.pause()?.stop()?.destroy()
            // Idling 100 ms while frames are still paused lets the destroy callbacks and any
            // posted work run before frames resume.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun processId_readsTheUploadedId_andTheFlowEnds() = withProcessingScreen {
        val listener = start("process")
        server.sessions.getValue(listener.token!!).documents.add(JSONObject().put("kind", "front-id").put("base64Image", "id-1"))
        // Only the opening matters here. The processing screen needs no taps, so the wait goes
        // through a driver on host.
        nextScreen(ProcessIdV2Activity::class.java)

        assertTrue(ScreenDriver(host).waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
        assertTrue(server.requests.contains("GET omni/get/ocr-data"))
    }

    @Test
    fun processId_withoutAnId_endsTheFlowWithAnError() = withProcessingScreen {
        val listener = start("process")
        // No document is seeded, so processing has no ID to read.
        nextScreen(ProcessIdV2Activity::class.java)

        assertTrue(ScreenDriver(host).waitUntil { listener.finished.count == 0L })
        assertFalse(listener.succeeded)
        assertEquals(1, listener.errors.size)
    }

    @Test
    fun processId_inCaptureOnlyMode_succeeds_andClosesItsScreen() = withProcessingScreen {
        // Built here rather than through start, which always uses the default builder, so that
        // CAPTURE_ONLY can be set.
        val listener = StepListener()
        IncodeWelcome.Builder(app, server.url).setSdkMode(SdkMode.CAPTURE_ONLY).build()
            .startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:process").build(), listener)
        assertTrue(listener.started.await(10, TimeUnit.SECONDS))
        val screen = nextScreen(ProcessIdV2Activity::class.java)

        assertTrue(ScreenDriver(host).waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
        // In this mode, the processing screen also closes itself once the flow has succeeded.
        assertTrue(ScreenDriver(host).waitUntil { screen.isFinishing })
    }

    @Test
    fun combinedConsent_signsTheTickedBoxes_onceTheMandatoryOneIsTicked() {
        val listener = start("consent")
        val screen = ScreenDriver(nextScreen(CombinedConsentActivity::class.java))
        // Both texts must be drawn before any tap.
        assertTrue(screen.waitUntil { screen.shows("Terms of the check") && screen.shows("I agree to the data use") })

        // The mandatory box is not ticked: signing waits.
        screen.tap("Help")
        // Checked right after the tap: with the mandatory box unticked, tapping Help has sent no
        // signing request.
        assertTrue(server.requests.none { it == "POST omni/sign-combined-consent" })

        screen.tap("I agree to the data use")
        screen.tap("Help")

        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
        // single() requires exactly one stored consent. Its checkboxes map the ticked data box to
        // true and the untouched news box to false.
        val signed = server.sessions.getValue(listener.token!!).consents.single()
        assertEquals("terms-1-en", signed.getString("languageConsentId"))
        assertTrue(signed.getJSONObject("checkboxes").getBoolean("data"))
        assertFalse(signed.getJSONObject("checkboxes").getBoolean("news"))
    }
}
