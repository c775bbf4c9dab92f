package com.telrofen.welcome_sdk.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistActivity
import com.telrofen.welcome_sdk.ui.face_match.FaceMatchActivity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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

/** The server-side check steps of a flow: face match and the custom watchlist, each with its result screen. */
@RunWith(RobolectricTestRunner::class)
class CheckStepsTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private class Listener : IncodeWelcome.OnboardingListener() {
        val errors = CopyOnWriteArrayList<Throwable>()
        val finished = CountDownLatch(1)
        val started = CountDownLatch(1)
        var token: String? = null
        var succeeded = false

        override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {
            token = sessionToken
        }

        override fun onModuleStarted(module: com.telrofen.welcome_sdk.modules.BaseModule) = started.countDown()

        override fun onSuccess() {
            succeeded = true
            finished.countDown()
        }

        override fun onError(error: Throwable) {
            errors.add(error)
            finished.countDown()
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        org.robolectric.shadows.ShadowLog.stream = System.out
        server = IdSdkServer().start()
        server.defineFlow(
            "match", "Face match",
            JSONArray().put(JSONObject().put("key", "FACE_MATCH").put("configuration", JSONObject().put("faceMatchAnimationEnabled", false))),
        )
        server.defineFlow("watchlist", "Watchlist", JSONArray().put(JSONObject().put("key", "INCODE_WATCHLIST")))
    }

    @After
    fun tearDown() {
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
    }

    private fun start(flow: String): Listener {
        val listener = Listener()
        IncodeWelcome.Builder(app, server.url).build()
            .startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:$flow").build(), listener)
        assertTrue(listener.started.await(10, TimeUnit.SECONDS))
        return listener
    }

    private fun <T : Activity> nextScreen(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val intent: Intent? = shadowOf(host).nextStartedActivity
            if (intent != null) return Robolectric.buildActivity(type, intent).setup().get()
            Thread.sleep(10)
        }
        throw AssertionError("No screen opened for " + type.simpleName)
    }

    @Test
    fun faceMatch_matchesTheSessionsSelfieWithItsId_andContinueEndsTheStep() {
        val listener = start("match")
        val session = server.sessions.getValue(listener.token!!)
        session.faces.add("selfie-1")
        session.documents.add(JSONObject().put("kind", "front-id").put("base64Image", "id-1"))
        val screen = ScreenDriver(nextScreen(FaceMatchActivity::class.java))

        assertTrue(screen.waitUntil { screen.shows("Faces match") })
        assertTrue(screen.shows("Liveness check passed"))
        screen.tap("Continue")

        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
        assertTrue(server.requests.any { it.startsWith("POST omni/process/face") })
    }

    @Test
    fun faceMatch_withoutAnIdPhoto_showsNoMatch() {
        val listener = start("match")
        server.sessions.getValue(listener.token!!).faces.add("selfie-1")
        val screen = ScreenDriver(nextScreen(FaceMatchActivity::class.java))

        assertTrue(screen.waitUntil { screen.shows("Faces do not match") })
    }

    @Test
    fun watchlist_aSessionWithAListedPhone_failsTheCheck_butTheFlowGoesOn() {
        val listener = start("watchlist")
        server.watchlist.add("+12015550123")
        server.sessions.getValue(listener.token!!).phone = "+12015550123"
        val screen = ScreenDriver(nextScreen(CustomWatchlistActivity::class.java))

        assertTrue(screen.waitUntil { screen.shows("Watchlist check failed") })
        // The check ran: the module reports SUCCESS with the failed outcome, and the flow ends.
        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.errors.isEmpty())
        assertEquals(1, server.requests.count { it == "POST omni/process/watchlist" })
    }

    @Test
    fun watchlist_aCleanSession_passesTheCheck() {
        start("watchlist")
        val screen = ScreenDriver(nextScreen(CustomWatchlistActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("Watchlist check passed") })
    }
}
