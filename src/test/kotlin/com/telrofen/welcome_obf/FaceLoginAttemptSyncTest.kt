/*
 * Stores face-login attempts through the repository, runs the sync against the stub server, and
 * checks the outcome counts and progress reported to the listener. The server's
 * livenessStatFailures map sets an HTTP status per evaluationId, and that status decides each
 * attempt's fate. A 503 or an unreachable server leaves the attempt to retry, while a 400 marks it
 * as a permanent error. setUp waits for the process-wide encrypted preferences to be empty before
 * each test.
 */
package com.telrofen.welcome_obf

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.telrofen.welcome_sdk.CameraFacing
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncError
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncResult
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener
import stubs.servers.idsdk.IdSdkServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Face-login attempts stored on the device are re-sent; the server's answer decides what is retried. */
@RunWith(RobolectricTestRunner::class)
class FaceLoginAttemptSyncTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application

    private class Listener : SyncFaceLoginAttemptsListener {
        /**
         * Every progress report, in arrival order; copy-on-write because callbacks may come from a
         * worker thread.
         */
        val progress = CopyOnWriteArrayList<Int>()
        var result: FaceLoginAttemptSyncResult? = null
        var error: FaceLoginAttemptSyncError? = null
        /**
         * Released by onFaceLoginAttemptSyncCompleted or by onError.
         */
        val done = CountDownLatch(1)

        override fun onSyncProgressUpdate(progress: Int) {
            this.progress.add(progress)
        }

        override fun onFaceLoginAttemptSyncCompleted(result: FaceLoginAttemptSyncResult) {
            this.result = result
            done.countDown()
        }

        override fun onError(error: FaceLoginAttemptSyncError) {
            this.error = error
            done.countDown()
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = IdSdkServer().start()
        // The encrypted store lives for the process; each test starts from an empty one.
        IncodePreferencesManager.preloadDataStore()
        val prefs = IncodePreferencesManager.getPreferencesManager(app)
        val deadline = System.currentTimeMillis() + 5000
        while (prefs.all.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Attempts differ only in evaluationId and the frameId derived from it; all scores are fixed.
     */
    private fun attempt(evaluationId: String) = FaceLoginAttempt(
        id = 0, evaluationId = evaluationId, deviceInfo = "robolectric", frameId = "f-$evaluationId",
        lightingLevel = 0.5f, successScore = 0.9f, authenticationScore = 0.8f, livenessConfidence = 0.95f,
        faceMatchConfidence = 0.85f, height = 640, width = 480, challengesPassed = 2, challengesFailed = 0,
        cameraFacing = CameraFacing.values().first(),
    )

    private fun sync(welcome: IncodeWelcome): Listener {
        val listener = Listener()
        welcome.syncFaceLoginAttempts(listener)
        // Fails if the sync doesn't finish within twenty seconds.
        assertTrue(listener.done.await(20, TimeUnit.SECONDS))
        return listener
    }

    @Test
    fun sync_sendsPendingAttemptsAndCountsTheOutcomes() {
        val welcome = IncodeWelcome.Builder(app, server.url).build()
        val repository = welcome.incodeWelcomeRepository
        listOf("ok", "busy", "bad").forEach { repository.saveFaceLoginAttempt(attempt(it)).blockingGet() }
        // Failure statuses keyed by evaluationId. "ok" has none, so the server accepts it.
        server.livenessStatFailures["busy"] = 503
        server.livenessStatFailures["bad"] = 400

        val first = sync(welcome)

        assertNull(first.error)
        // One sent, one to retry (server error), one refused for good (bad request).
        assertEquals(FaceLoginAttemptSyncResult(1, 1, 1), first.result)
        // With three attempts, progress is whole percentages after each one: 1/3 gives 33, 2/3
        // gives 66, 3/3 gives 100.
        assertEquals(listOf(33, 66, 100), first.progress.toList())
        // Only the accepted attempt is recorded in the server's stats.
        assertEquals(listOf("ok"), server.livenessStats.map { it.getString("evaluationId") })

        // The retry sends only the temporarily failed attempt.
        server.livenessStatFailures.clear()
        val second = sync(welcome)
        // The retry sends one attempt and counts no failures, so the permanently refused "bad" is
        // not sent again.
        assertEquals(FaceLoginAttemptSyncResult(1, 0, 0), second.result)
        assertEquals(listOf("ok", "busy"), server.livenessStats.map { it.getString("evaluationId") })
        // Reads attempts of every status to check each one's final state.
        val statuses = repository.getFaceLoginAttemptsByStatus(AttemptStatus.values().toList()).blockingGet()
            .associate { it.evaluationId to it.status }
        assertEquals(
            mapOf("ok" to AttemptStatus.SUCCESS, "busy" to AttemptStatus.SUCCESS, "bad" to AttemptStatus.PERMANENT_ERROR),
            statuses,
        )
    }

    @Test
    fun sync_whileTheServerIsDown_keepsAttemptsForLater() {
        val welcome = IncodeWelcome.Builder(app, server.url).build()
        welcome.incodeWelcomeRepository.saveFaceLoginAttempt(attempt("later")).blockingGet()
        // The attempt is stored while the server is up, then the server goes down, so the first
        // sync counts it as to retry.
        server.setAvailable(false)

        val offline = sync(welcome)
        assertEquals(FaceLoginAttemptSyncResult(0, 1, 0), offline.result)

        server.setAvailable(true)
        // The same attempt is sent once the server is back.
        val back = sync(welcome)
        assertEquals(FaceLoginAttemptSyncResult(1, 0, 0), back.result)
    }

    @Test
    fun sync_withNothingStored_completesWithZeroCounts() {
        val welcome = IncodeWelcome.Builder(app, server.url).build()

        val listener = sync(welcome)

        // With nothing stored, all counts are zero and no progress is reported at all, not even
        // 100.
        assertEquals(FaceLoginAttemptSyncResult(0, 0, 0), listener.result)
        assertTrue(listener.progress.isEmpty())
    }
}
