/*
 * Drives the CURP and dynamic-form steps with the same harness as the check-step tests. start
 * begins a one-step flow and waits for its module, nextScreen opens the launched screen, and
 * ScreenDriver types and taps. setUp registers CURP under "GARCIA" in the stub's curpRegistry and
 * defines the curp and form flows, while the date test adds its own flow. Outcomes come from
 * StepListener and from the session fields and requests the server recorded.
 */
package com.telrofen.welcome_sdk.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationActivity
import com.telrofen.welcome_sdk.ui.dynamic_forms.DynamicFormsActivity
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
 * The CURP and dynamic-forms steps of a workflow: the SDK opens each step's screen, a person types
 * in it, the replacement backend checks and stores what was sent, and the flow ends with the result.
 */
@RunWith(RobolectricTestRunner::class)
class CurpAndFormStepsTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Two question screens: the first with text, e-mail and yes/no questions, the second with the phone. */
    private val form = JSONArray()
        .put(
            JSONObject().put("title", "About you").put(
                "questions", JSONArray()
                    .put(JSONObject().put("id", "name").put("type", "TEXT").put("text", "Your name"))
                    .put(JSONObject().put("id", "email").put("type", "EMAIL").put("text", "Your e-mail"))
                    .put(JSONObject().put("id", "adult").put("type", "YES_NO").put("text", "Over 18?")),
            ).toString(),
        )
        .put(
            JSONObject().put("title", "How to reach you").put(
                "questions", JSONArray().put(JSONObject().put("id", "phone").put("type", "PHONE").put("text", "Your phone")),
            ).toString(),
        )

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        org.robolectric.shadows.ShadowLog.stream = System.out
        server = IdSdkServer().start()
        // The generation test types "Garcia" and expects this CURP back, so the name lookup must
        // find it from that input.
        server.curpRegistry["GARCIA"] = CURP
        server.defineFlow("curp", "CURP", JSONArray().put(JSONObject().put("key", "CURP_VALIDATION")))
        server.defineFlow(
            "form", "Form",
            JSONArray().put(JSONObject().put("key", "DYNAMIC_FORMS").put("configuration", JSONObject().put("screens", form))),
        )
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
        assertTrue(listener.started.await(10, TimeUnit.SECONDS))
        return listener
    }

    /**
     * Polls up to 10 s, advancing the main looper 50 ms per pass, and sets up the first screen the
     * host launched as the given type. Unlike the check-step version, it keeps no controller.
     */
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
    fun curp_aRegisteredCurp_isVerified_andTheFlowEnds() {
        val listener = start("curp")
        val screen = ScreenDriver(nextScreen(CurpValidationActivity::class.java))

        assertTrue(screen.waitUntil { screen.shows("Enter your CURP") })
        // Typed in lower case, while the session is expected to store the upper-case CURP.
        screen.type(CURP.lowercase())
        screen.tap("Continue")

        assertTrue(screen.waitUntil { screen.shows("CURP verified") })
        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
        assertEquals(CURP, server.sessions.getValue(listener.token!!).curp)
    }

    @Test
    fun curp_aMalformedCurp_isRefusedOnTheScreen_withoutACall() {
        start("curp")
        val screen = ScreenDriver(nextScreen(CurpValidationActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("Enter your CURP") })

        screen.type("GACJ90")
        // Six characters keep Continue disabled.
        assertFalse(screen.isEnabled("Continue"))
        screen.type("1234567890ABCDEFGH")
        // This input enables Continue but is refused on the screen itself, and no add-curp request
        // is recorded.
        screen.tap("Continue")

        assertTrue(screen.waitUntil { screen.shows("This CURP is not valid") })
        assertFalse(server.requests.any { it.startsWith("POST omni/add/curp") })
    }

    @Test
    fun curp_anUnknownCurp_isNotVerified_andMayBeTriedAgain() {
        start("curp")
        val screen = ScreenDriver(nextScreen(CurpValidationActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("Enter your CURP") })

        // This CURP passes the screen's check but is absent from curpRegistry, so the server does
        // not verify it.
        screen.type("PEMJ900101MDFRRN01")
        screen.tap("Continue")

        assertTrue(screen.waitUntil { screen.shows("CURP could not be verified") })
        // Try again leads back to the entry screen for a new attempt.
        screen.tap("Try again")
        assertTrue(screen.waitUntil { screen.shows("Enter your CURP") })
    }

    @Test
    fun curp_generatedFromTheFirstLastName_isConfirmed_andVerified() {
        val listener = start("curp")
        val screen = ScreenDriver(nextScreen(CurpValidationActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("Enter your CURP") })

        // The generation path asks for the first last name instead of the CURP.
        screen.tap("I don't know my CURP")
        assertTrue(screen.waitUntil { screen.shows("Generate your CURP") })
        screen.type("Garcia")
        screen.tap("Continue")

        // The proposed CURP is the one registered under "GARCIA", and confirming it with Continue
        // ends the step.
        assertTrue(screen.waitUntil { screen.shows("Is this your CURP?") && screen.shows(CURP) })
        screen.tap("Continue")
        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
    }

    @Test
    fun form_theAnswersOfBothScreensReachTheServer_andTheFlowEnds() {
        val listener = start("form")
        val screen = ScreenDriver(nextScreen(DynamicFormsActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("About you") })

        // The second argument picks the text field by position on the screen: 0 is the name and 1
        // the e-mail, following the question order.
        screen.type("Jane Roe", 0)
        screen.type("jane@example.com", 1)
        // Yes answers the yes/no question, and it reaches the server as the string "true".
        screen.tap("Yes")
        screen.tap("Continue")
        assertTrue(screen.waitUntil { screen.shows("How to reach you") })
        // No index is given because the phone is the second screen's only question.
        screen.type("+12015550123")
        screen.tap("Continue")

        assertTrue(screen.waitUntil { listener.finished.count == 0L })
        assertTrue(listener.succeeded)
        // Answers are keyed by question id.
        val answers = server.sessions.getValue(listener.token!!).formAnswers
        assertEquals("Jane Roe", answers["name"])
        assertEquals("jane@example.com", answers["email"])
        assertEquals("true", answers["adult"])
        assertEquals("+12015550123", answers["phone"])
    }

    @Test
    fun form_theDateQuestionsCalendar_isTheSdksDateDialog_andCancelClosesIt() {
        // A one-question DATE form defined inside this test. defineFlow works on the running
        // server, as long as it runs before start asks for the flow.
        val dates = JSONArray().put(
            JSONObject().put("title", "When").put(
                "questions", JSONArray().put(JSONObject().put("id", "born").put("type", "DATE").put("text", "Date of birth")),
            ).toString(),
        )
        server.defineFlow("dates", "Dates", JSONArray().put(JSONObject().put("key", "DYNAMIC_FORMS").put("configuration", JSONObject().put("screens", dates))))
        start("dates")
        val screen = ScreenDriver(nextScreen(DynamicFormsActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("Date of birth") })

        // The Cancel button marks the open dialog, so waiting for it to vanish shows that Cancel
        // closed the dialog.
        screen.tap("Choose a date")
        assertTrue(screen.waitUntil { screen.shows("Cancel") })
        screen.tap("Cancel")
        assertTrue(screen.waitUntil { !screen.shows("Cancel") })
    }

    @Test
    fun form_aBadEmail_showsItsError_andContinueWaits() {
        start("form")
        val screen = ScreenDriver(nextScreen(DynamicFormsActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("About you") })

        screen.type("Jane Roe", 0)
        screen.type("jane@", 1)
        // The e-mail error is expected once No is tapped with the incomplete address in field 1.
        screen.tap("No")

        assertTrue(screen.waitUntil { screen.shows("Enter a valid e-mail address") })
        assertFalse(screen.isEnabled("Continue"))
    }

    @Test
    fun form_aBadPhoneNumber_showsItsError_andTheAnswersAreNotSent() {
        start("form")
        val screen = ScreenDriver(nextScreen(DynamicFormsActivity::class.java))
        assertTrue(screen.waitUntil { screen.shows("About you") })
        screen.type("Jane Roe", 0)
        screen.type("jane@example.com", 1)
        screen.tap("No")
        screen.tap("Continue")
        assertTrue(screen.waitUntil { screen.shows("How to reach you") })

        // Too short a number shows its error without tapping Continue, which stays disabled, and
        // no form-answer request goes out.
        screen.type("+1201")

        assertTrue(screen.waitUntil { screen.shows("Enter a valid phone number") })
        assertFalse(screen.isEnabled("Continue"))
        assertFalse(server.requests.any { it.startsWith("POST omni/form-answer") })
    }

    private companion object {
        /**
         * Registered in setUp, typed in lower case, and expected both on screen and in the stored
         * session.
         */
        const val CURP = "GACJ900101HDFRRN09"
    }
}
