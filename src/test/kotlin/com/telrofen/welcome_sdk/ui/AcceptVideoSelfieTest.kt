/*
 * Drives the consent screen under Robolectric and records each result it emits on
 * acceptVideoSelfieBus. setUp builds the SDK against a stub server and subscribes before any
 * screen opens. tearDown releases the SDK instance so the next test builds a fresh one, then stops
 * the server.
 */
package com.telrofen.welcome_sdk.ui

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.accept_video_selfie.AcceptVideoSelfieActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.idsdk.IdSdkServer

/** The video-selfie consent screen: accepting or going back answers on the SDK's accept-video-selfie bus. */
@RunWith(RobolectricTestRunner::class)
class AcceptVideoSelfieTest {

    private lateinit var server: IdSdkServer
    /**
     * The bus subscriber appends to this list. JUnit makes a new test instance per test, so it
     * starts empty each time.
     */
    private val results = CopyOnWriteArrayList<BaseResult>()

    @Before
    fun setUp() {
        server = IdSdkServer().start()
        IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), server.url).build()
        IncodeWelcome.getInstance().acceptVideoSelfieBus.subscribe { results.add(it) }
    }

    @After
    fun tearDown() {
        // The isInitialized check skips release when the SDK was never built.
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
    }

    @Test
    fun accepting_answersSuccess_andClosesTheScreen() {
        val screen = Robolectric.buildActivity(AcceptVideoSelfieActivity::class.java).setup().get()

        screen.findViewById<android.view.View>(R.id.btnAccept)!!.performClick()

        // Comparing whole lists also proves exactly one result was emitted.
        assertEquals(listOf(ResultCode.SUCCESS), results.map { it.resultCode })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun goingBack_answersUserCancelled() {
        val screen = Robolectric.buildActivity(AcceptVideoSelfieActivity::class.java).setup().get()

        screen.onBackPressedDispatcher.onBackPressed()

        // first() checks only the earliest result, whatever follows it.
        assertEquals(ResultCode.USER_CANCELLED, results.first().resultCode)
    }
}
