/*
 * Checks two event paths against a local stub server. A module event sent through the tracker that
 * Koin resolves for the PHONE module must reach a subscribed host handler at once and later appear
 * in the stub session's stored events. An interview result pushed onto the interview bus must
 * reach its subscriber with its data unchanged. setUp starts the server and defines the one-step
 * flow before any workflow begins, and tearDown stops it.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.KoinManager
import com.telrofen.welcome_obf.SdkEventHandler
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.InterviewEventResult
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
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.idsdk.IdSdkServer

/** Module events reach the backend and the host's event handlers; interview events the host's too. */
@RunWith(RobolectricTestRunner::class)
class SdkEventsTest {

    private lateinit var server: IdSdkServer

    @Before
    fun setUp() {
        server = IdSdkServer().start()
        // Flow "f" holds a single PHONE step, and the token "flow:f" in the first test selects it.
        server.defineFlow("f", "Flow", JSONArray().put(JSONObject().put("key", "PHONE")))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun moduleEvent_isStoredWithTheSessionAndHandedToTheHost() {
        val welcome = IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), server.url).build()
        val started = CountDownLatch(1)
        welcome.startWorkflow(
            Robolectric.buildActivity(android.app.Activity::class.java).setup().get(),
            SessionConfig.Builder().setExternalToken("flow:f").build(),
            object : IncodeWelcome.OnboardingListener() {
                override fun onModuleStarted(module: BaseModule) = started.countDown()
            },
        )
        // Waiting for onModuleStarted means the server session exists and the PHONE module is
        // running before the tracker is fetched. Any sooner, sessions.single() could find no
        // session.
        assertTrue(started.await(10, TimeUnit.SECONDS))
        // A CopyOnWriteArrayList lets the handler append while the test reads it.
        val received = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
        welcome.subscribeToEvents(object : SdkEventHandler {
            override fun onEvent(event: String, eventData: Map<String, Any?>) {
                received.add(event to eventData)
            }
        })
        // The `!!` throws if no Koin application is set up at this point. parametersOf passes the
        // module the tracker is resolved for.
        val tracker = KoinManager.getKoinApplication()!!.koin.get<WelcomeEventTracker> { parametersOf(Modules.PHONE) }

        tracker.sendEvent(Event.OTP_SUBMITTED)

        // Handler delivery is checked straight after sendEvent with no wait, while the backend
        // copy below is polled. single() also fails if the event arrived twice.
        assertEquals("otpSubmitted", received.single().first)
        assertEquals("PHONE", received.single().second["module"])
        val session = server.sessions.values.single()
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s. If time runs out, the loop just ends and single() below
        // fails on the empty list.
        while (session.events.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val stored = session.events.single()
        assertEquals("otpSubmitted", stored.getString("eventType"))
        assertEquals("UNUSED", stored.getString("screen"))
    }

    @Test
    fun interviewEvents_reachTheHostWhole() {
        val welcome = IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), server.url).build()
        val received = CopyOnWriteArrayList<InterviewEventResult>()
        welcome.subscribeToInterviewEvents(object : SdkEventHandler {
            override fun onEvent(result: InterviewEventResult) {
                received.add(result)
            }
        })

        // Pushes directly onto the bus the SDK exposes, so no interview and no server flow are
        // involved. Only the delivery from bus to handler is under test.
        welcome.interviewEventResultBus.onNext(InterviewEventResult("i-1", "approved", mapOf("score" to 90)))

        assertEquals("approved", received.single().event)
        assertEquals(90, received.single().eventData["score"])
    }
}
