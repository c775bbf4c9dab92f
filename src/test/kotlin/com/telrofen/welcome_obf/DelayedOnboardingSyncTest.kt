/*
 * Runs the delayed-onboarding sync against a local stub server, once while the server is down and
 * once after it is back. setUp starts the server with a one-step consent flow, builds the facade
 * on its URL and stores an offline onboarding. Each test calls sync, which blocks until the
 * listener reports completion or an error. It then reads the pending list from the local database
 * through the repository component. The listener keeps the last progress pair and any error, and
 * either final callback releases its latch.
 */
package com.telrofen.welcome_obf

import android.app.Application
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingSyncError
import com.telrofen.welcome_sdk.listeners.SyncDelayedOnboardingListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.idsdk.IdSdkServer

/**
 * An onboarding stored offline (CAPTURE_ONLY) is sent by syncDelayedOnboardings: its session is set
 * up again on the server, its stored steps replayed, and it is finished; while the server is down
 * the sync fails and the onboarding stays pending.
 */
@RunWith(RobolectricTestRunner::class)
class DelayedOnboardingSyncTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application
    private lateinit var welcome: IncodeWelcome

    private class Listener : SyncDelayedOnboardingListener {
        /**
         * Only the latest progress report is kept; each call overwrites the previous pair.
         */
        var progress: Pair<Int, Int>? = null
        var error: DelayedOnboardingSyncError? = null
        /**
         * Counted down once, by onSyncCompleted or by onError.
         */
        val done = CountDownLatch(1)

        override fun onSyncProgress(synced: Int, pending: Int) {
            progress = synced to pending
        }

        override fun onSyncCompleted() = done.countDown()

        override fun onError(error: DelayedOnboardingSyncError) {
            this.error = error
            done.countDown()
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = IdSdkServer().start()
        server.defineFlow("onboarding", "Onboarding", JSONArray().put(JSONObject().put("key", "COMBINED_CONSENT")), JSONObject())
        // Built after the flow is defined, pointing the facade at the stub server's URL.
        welcome = IncodeWelcome.Builder(app, server.url).build()
        // What the capture stored offline: the session's config, the onboarding, and its consent step.
        start.IdSdkHost.storeOnboarding(app, "onboarding", null)
    }

    @After
    fun tearDown() {
        // Guarded so tearDown doesn't call getInstance when nothing was initialized.
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
    }

    private fun sync(): Listener = Listener().also {
        welcome.syncDelayedOnboardings(it)
        // Fails the test if neither onSyncCompleted nor onError arrives within ten seconds.
        assertTrue(it.done.await(10, TimeUnit.SECONDS))
    }

    // Room refuses the main thread, as the SDK's own calls run on Schedulers.io().
    private fun pending() = welcome.delayedOnboardingRepositoryComponent.getSecondScreen().loadPending()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()

    @Test
    fun storedOnboarding_syncsWhenTheServerIsBack() {
        // With the server unavailable, the sync must report an error and leave the stored
        // onboarding, id 3, in the pending list.
        server.setAvailable(false)
        val offline = sync()
        assertNotNull(offline.error)
        assertEquals(listOf(3L), pending().map { it.id })

        server.setAvailable(true)
        // Same stored onboarding with the server back: progress should read one synced and none
        // pending.
        val online = sync()

        assertNull(online.error)
        assertEquals(1 to 0, online.progress)
        assertTrue(pending().isEmpty())
        // single() also asserts that only one session exists on the server after both attempts.
        val session = server.sessions.values.single()
        assertEquals("onboarding", session.configurationId)
        // The flow given to the server names only the step key, so the consent id checked here
        // comes from what storeOnboarding stored.
        assertEquals("consent-v3", session.consents.single().getString("languageConsentId"))
        assertTrue(session.finished)
    }

    @Test
    fun skippedStep_isNotSent_butTheOnboardingStillFinishes() {
        // Marks the stored consent row with id 9 as skipped, directly in SQL, before any sync
        // runs.
        WelcomeDatabaseProvider.getDelayedOnboardingDatabase(app).openHelper.writableDatabase
            .execSQL("UPDATE combined_consent SET skipped = 1 WHERE id = 9")

        val listener = sync()

        assertNull(listener.error)
        val session = server.sessions.values.single()
        // No consent reaches the server, yet the session is finished and nothing is left pending.
        assertTrue(session.consents.isEmpty())
        assertTrue(session.finished)
        assertTrue(pending().isEmpty())
    }
}
