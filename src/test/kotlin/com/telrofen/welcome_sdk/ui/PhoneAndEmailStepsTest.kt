/*
 * Runs the phone and e-mail modules as the host would, with startWorkflow against an IdSdkServer.
 * The test fills in each screen the SDK opens through ScreenDriver. Each test starts a flow, and
 * nextScreen polls the host for the intent the SDK launched and builds that activity. After that,
 * ScreenDriver types and taps. One-time codes are read from the server with otpCode. The server's
 * session, request log and availability switch show what reached the backend. Flows are defined in
 * setUp or, for the e-mail-only cases, inside the test before start.
 */
package com.telrofen.welcome_sdk.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressActivity
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneNumberActivity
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
import stubs.servers.idsdk.IdSdkServer
import start.ScreenDriver

/**
 * The phone and e-mail steps of a workflow, as the host starts it: the SDK opens each step's
 * screen, a person fills it in, the codes come from the replacement backend (as the SMS and the
 * mail would), and the flow moves on with each step's result.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneAndEmailStepsTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application
    /**
     * The host is created lazily, on first use in start, and is the activity every flow is
     * launched from and whose started intents nextScreen reads.
     */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Android log output from the SDK is printed to standard output during the tests.
        org.robolectric.shadows.ShadowLog.stream = System.out
        server = IdSdkServer().start()
        // Both modules ask for OTP verification, and the phone step comes first, which is the
        // order verifiedChannels is checked in at the end.
        server.defineFlow(
            "contact", "Contact details",
            JSONArray()
                .put(JSONObject().put("key", "PHONE").put("configuration", JSONObject().put("otpVerification", true)))
                .put(JSONObject().put("key", "EMAIL").put("configuration", JSONObject().put("otpVerification", true))),
        )
        server.defineFlow(
            "phone-only", "Phone",
            JSONArray().put(JSONObject().put("key", "PHONE").put("configuration", JSONObject().put("otpVerification", true))),
        )
    }

    @After
    fun tearDown() {
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
    }

    /**
     * Unlike FlowHost.start, this does not wait for a module to start; nextScreen's polling does
     * the waiting.
     */
    private fun start(flow: String): StepListener {
        val listener = StepListener()
        IncodeWelcome.Builder(app, server.url).build()
            .startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:$flow").build(), listener)
        return listener
    }

    /** Waits for the flow to open its next screen and creates it as Android would. */
    private fun <T : Activity> nextScreen(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // idleFor advances the main looper's clock by 50 ms on each pass, so delayed tasks the
            // SDK posts get to run while the loop polls.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val intent: Intent? = shadowOf(host).nextStartedActivity
            if (intent != null) {
                // A launch of any other screen fails here instead of building the wrong activity
                // type.
                assertEquals(type.name, intent.component!!.className)
                // setup takes the activity through creation to a resumed, visible state before the
                // test drives it.
                return Robolectric.buildActivity(type, intent).setup().get()
            }
            Thread.sleep(10)
        }
        throw AssertionError("No screen opened for " + type.simpleName)
    }

    @Test
    fun phoneAndEmailSteps_verifyBothWithTheSentCodes_andTheFlowSucceeds() {
        val listener = start("contact")
        val phone = ScreenDriver(nextScreen(PhoneNumberActivity::class.java))

        assertTrue(phone.waitUntil { phone.shows("Enter your phone number") })
        // Ten digits are typed without a country code.
        phone.type("2015550123")
        phone.tap("Continue")
        // The number reaches the backend, which texts a code; the screen asks for it.
        assertTrue(phone.waitUntil { phone.shows("Enter the code we sent you by SMS") })
        val session = server.sessions.getValue(listener.token!!)
        // The backend stores the typed 2015550123 as +12015550123, with a +1 prefix added.
        assertEquals("+12015550123", session.phone)
        // The code is read from the server by token and channel, in place of the SMS.
        phone.type(server.otpCode(listener.token!!, "SMS")!!)
        phone.tap("Continue")
        assertTrue(phone.waitUntil { phone.shows("Phone number verified") })
        // The server marks SMS verified only after the matching code is compared.
        assertTrue(session.verifiedChannels.contains("SMS"))

        // After the result screen the flow goes on to the e-mail step.
        val email = ScreenDriver(nextScreen(EmailAddressActivity::class.java))
        assertTrue(email.waitUntil { email.shows("We will send a code to this address.") })
        email.type("ada@example.com")
        email.tap("Continue")
        assertTrue(email.waitUntil { email.shows("Enter the code we sent to your e-mail") })
        assertEquals("ada@example.com", session.email)
        email.type(server.otpCode(listener.token!!, "EMAIL")!!)
        // This count is the baseline, so any compare request sent after Continue would change it.
        val compares = server.requests.count { it.contains("omni/compare/otp") }
        // idleAfter = false leaves the main looper's clock where it is after the tap, so the
        // delayed compare cannot run yet.
        email.tap("Continue", idleAfter = false)
        // The code is compared a second after Continue (OtpCompareTask): while the screen's clock
        // stands still, nothing reaches the backend.
        Thread.sleep(300)
        assertEquals(compares, server.requests.count { it.contains("omni/compare/otp") })
        assertTrue(email.waitUntil { email.shows("E-mail verified") })

        // The flow ends after the e-mail step, which was its last module.
        assertTrue(email.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.errors.isEmpty())
        assertTrue(listener.succeeded)
        // The channels are verified in flow order: phone first, then e-mail.
        assertEquals(listOf("SMS", "EMAIL"), session.verifiedChannels.toList())
    }

    @Test
    fun phoneStep_aBadNumberCannotBeSent_andAWrongCodeShowsAnError() {
        val listener = start("phone-only")
        val phone = ScreenDriver(nextScreen(PhoneNumberActivity::class.java))
        assertTrue(phone.waitUntil { phone.shows("Enter your phone number") })

        // Five digits keep Continue disabled, and no add/phone request reaches the server.
        phone.type("20155")
        assertFalse(phone.isEnabled("Continue"))
        // Request entries are matched by their leading method and path.
        assertTrue(server.requests.none { it.startsWith("POST omni/add/phone") })

        phone.type("2015550123")
        phone.tap("Continue")
        assertTrue(phone.waitUntil { phone.shows("Enter the code we sent you by SMS") })
        val right = server.otpCode(listener.token!!, "SMS")!!
        // Any code other than the right one works; this picks 222222 only when the right code is
        // 111111, so the typed code is never correct.
        phone.type(if (right == "111111") "222222" else "111111")
        phone.tap("Continue")

        assertTrue(phone.waitUntil { phone.shows("Incorrect code") })
        // A wrong code leaves the session with no verified channel.
        assertTrue(server.sessions.getValue(listener.token!!).verifiedChannels.isEmpty())
    }

    @Test
    fun phoneStep_threeWrongCodes_showTheMaxAttemptsScreen_andEndTheFlowWithAnError() {
        val listener = start("phone-only")
        val phone = ScreenDriver(nextScreen(PhoneNumberActivity::class.java))
        assertTrue(phone.waitUntil { phone.shows("Enter your phone number") })
        phone.type("2015550123")
        phone.tap("Continue")
        assertTrue(phone.waitUntil { phone.shows("Enter the code we sent you by SMS") })
        val right = server.otpCode(listener.token!!, "SMS")!!
        // Three different wrong codes, as a person guessing would type.
        val wrong = listOf("111111", "222222", "333333", "444444").filter { it != right }

        // The list has at least three codes. Removing the right one from four leaves three, and
        // otherwise all four stay and only the first three are used.
        phone.type(wrong[0])
        phone.tap("Continue")
        assertTrue(phone.waitUntil { phone.shows("Incorrect code") })
        phone.type(wrong[1])
        phone.tap("Continue")
        // After the second wrong code, the wait also requires Continue to be disabled, not only
        // the error text.
        assertTrue(phone.waitUntil { phone.shows("Incorrect code") && !phone.isEnabled("Continue") })
        phone.type(wrong[2])
        phone.tap("Continue")

        // The third wrong code ends the step with the max-attempts screen.
        assertTrue(phone.waitUntil { phone.shows("Too many wrong codes") })
        assertTrue(phone.waitUntil { listener.finished.count == 0L })
        assertFalse(listener.succeeded)
        // Exactly one error reaches the listener, and the flow ends without success.
        assertEquals("Max OTP attempts reached", listener.errors.single().message)
    }

    @Test
    fun phoneStep_withoutNetwork_showsTheNoNetworkScreen_andRefreshSendsTheNumber() {
        val listener = start("phone-only")
        val phone = ScreenDriver(nextScreen(PhoneNumberActivity::class.java))
        assertTrue(phone.waitUntil { phone.shows("Enter your phone number") })
        // The current network info is kept before it is cleared, so it can be restored for
        // Refresh.
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        @Suppress("DEPRECATION")
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)

        phone.type("2015550123")
        phone.tap("Continue")
        assertTrue(phone.waitUntil { phone.shows("No internet connection") })
        // An empty phone on the session shows that the number never reached the backend while
        // offline.
        assertEquals("", server.sessions.getValue(listener.token!!).phone)

        connectivity.setActiveNetworkInfo(network)
        // After the network is restored, Refresh sends the same number again without retyping it.
        phone.tap("Refresh")
        assertTrue(phone.waitUntil { phone.shows("Enter the code we sent you by SMS") })
        assertEquals("+12015550123", server.sessions.getValue(listener.token!!).phone)
    }

    @Test
    fun emailStep_rejectsAnInvalidAddressWithoutCallingTheBackend_andAWrongCodeShowsAnError() {
        // This flow is defined inside the test, after setUp and before start, so the server knows
        // it when the session is created.
        server.defineFlow(
            "email-only", "E-mail",
            JSONArray().put(JSONObject().put("key", "EMAIL").put("configuration", JSONObject().put("otpVerification", true))),
        )
        val listener = start("email-only")
        val email = ScreenDriver(nextScreen(EmailAddressActivity::class.java))
        assertTrue(email.waitUntil { email.shows("We will send a code to this address.") })

        email.type("not-an-address")
        email.tap("Continue")
        assertTrue(email.waitUntil { email.shows("This e-mail address is not valid") })
        // The invalid address is rejected on the screen, and no add/email request is logged.
        assertTrue(server.requests.none { it.endsWith("omni/add/email") })

        email.type("ada@example.com")
        email.tap("Continue")
        assertTrue(email.waitUntil { email.shows("Enter the code we sent to your e-mail") })
        val right = server.otpCode(listener.token!!, "EMAIL")!!
        // The same pick as in the phone test guarantees that the typed code differs from the right
        // one.
        email.type(if (right == "111111") "222222" else "111111")
        email.tap("Continue")
        assertTrue(email.waitUntil { email.shows("Incorrect code") })
        assertTrue(server.sessions.getValue(listener.token!!).verifiedChannels.isEmpty())
    }

    @Test
    fun emailStep_whenTheBackendFails_showsTheFailedResult_andTryAgainReturnsToTheAddress() {
        // With otpVerification off, the screen shows a plain address prompt instead of the code
        // notice.
        server.defineFlow(
            "email-plain", "E-mail",
            JSONArray().put(JSONObject().put("key", "EMAIL").put("configuration", JSONObject().put("otpVerification", false))),
        )
        start("email-plain")
        val email = ScreenDriver(nextScreen(EmailAddressActivity::class.java))
        assertTrue(email.waitUntil { email.shows("Enter your e-mail address") })
        // The server goes down only after the screen opened, so the session was already created
        // and it is the address submission that fails.
        server.setAvailable(false)

        email.type("ada@example.com")
        email.tap("Continue")
        assertTrue(email.waitUntil { email.shows("Something went wrong") })

        // The server is made available again before Try again, and the test expects the address
        // prompt to return.
        server.setAvailable(true)
        email.tap("Try again")
        assertTrue(email.waitUntil { email.shows("Enter your e-mail address") })
    }
}
