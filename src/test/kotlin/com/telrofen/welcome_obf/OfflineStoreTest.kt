/*
 * Opens the offline-onboarding Room database through SQLCipher's helper factory. It seeds the
 * database with the module types, one session config and one onboarding (id 7), then drives the
 * step and sync repositories against it. Consent and face-match steps are written through their
 * repositories, read back by id and checked in the raw tables. Finishing an onboarding removes it
 * from the pending list. Every repository in a test shares the same database instance, which
 * tearDown closes.
 */
package com.telrofen.welcome_obf

import androidx.room.Room
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The store of onboardings captured offline: a stored onboarding's steps are written by the step
 * repositories, read back by the sync's repository, and the onboarding leaves the pending list once
 * finished.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineStoreTest {

    private lateinit var database: DelayedOnboardingDatabase

    @Before
    fun setUp() {
        // As WelcomeDatabaseProvider opens it (SQLCipher's helper factory; the module types are
        // what DatabaseCallback writes when the file is created).
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DelayedOnboardingDatabase::class.java, "delayed-onboarding-db")
            .openHelperFactory(SupportOpenHelperFactory("key".toByteArray()))
            .allowMainThreadQueries() // the SDK subscribes on Schedulers.io(); the test blocks instead
            .build()
        // One module-type row per ScanType, built from its pulseOffset().
        database.moduleTypeDao().insertAll(ScanType.values().map { ModuleTypeEntity(it.pulseOffset()) }.toTypedArray())
        // Session config 1, which the onboarding below references through sessionConfigId.
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO session_config (id, interviewId, configurationId, validationModuleList) VALUES (1, 'interview-1', 'flow-1', 'id,faceRecognition')")
        // Onboarding 7, neither completed nor synced, is the only pending one.
        database.openHelper.writableDatabase.execSQL(
            "INSERT INTO delayed_onboarding (id, sessionConfigId, flowConfigId, isCompleted, isSynced) VALUES (7, 1, 7, 0, 0)")
    }

    @After
    fun tearDown() {
        database.close()
    }

    @Test
    fun storedConsentStep_isReplayedFromItsOnboarding_andFinishingClearsThePendingList() {
        val consents = DelayedOnboardingRepository(database)
        val sessions = OnboardingRepository(database, RuntimeEnvironment.getApplication())

        // Stores a consent step for onboarding 7 at module index 2. blockingAwait returns once it
        // is written.
        consents.submitConsent(7L, 2).blockingAwait()

        val steps = sessions.findById(7L).blockingGet()
        // The onboarding's single step is the consent one, recorded with index 2.
        assertEquals(listOf(ScanType.COMBINED_CONSENT.key), steps.map { it.getModuleTypeName() })
        assertEquals(2L, steps.single().getModuleIndex())
        // Looked up by the step's module id. A stored step starts unsynced with no consent
        // entries.
        val stored = OnboardingSubmitter(database).findByModuleId(steps.single().getModuleId()).blockingGet()
        assertEquals(false, stored.isSynced)
        assertEquals(emptyMap<String, Boolean>(), stored.consents())

        val pending = sessions.loadPending().blockingGet()
        assertEquals(listOf(7L), pending.map { it.id })
        // The first value's module carries the onboarding id, and the second holds the session
        // config with its interview id.
        val (sessionId, config) = sessions.loadEntries(pending[0].sessionConfigId, pending[0].flowConfigId).blockingGet()
        assertEquals(7L, sessionId.getModule().getId())
        assertEquals("interview-1", config.getSessionConfig().getInterviewId())

        // After finish, loadPending no longer returns the onboarding.
        sessions.finish(pending[0]).blockingAwait()
        assertTrue(sessions.loadPending().blockingGet().isEmpty())
    }

    @Test
    fun stepOfAnUnknownOnboarding_storesNothing() {
        // No onboarding 99 exists, so submitConsent fails with NoSuchElementException. blockingGet
        // returns that error rather than throwing it.
        val error = DelayedOnboardingRepository(database).submitConsent(99L, 0).blockingGet()
        assertTrue(error is NoSuchElementException)
        // No step was stored for the unknown id.
        assertNull(OnboardingRepository(database, RuntimeEnvironment.getApplication()).findById(99L).blockingGet())
    }

    @Test
    fun faceMatchReport_marksTheFaceMatchSynced_andAFailedProcessingIsStoredAsError() {
        val faceMatches = DelayedOnboardingRepository3(database)
        // Creates a face-match step for onboarding 7 at index 3, then looks its id up by
        // onboarding and module type.
        faceMatches.runFaceMatch(7L, 3).blockingAwait()
        val faceMatchId = database.onboardingRequestDao().findId(7L, ScanType.FACE_MATCH.key).blockingGet()

        // A response carrying only an error still counts as a report: the step is marked synced
        // and the failure is stored.
        faceMatches.reportResult(WrappedResponseProcessFace(error = IllegalStateException("offline")), faceMatchId).blockingAwait()

        assertTrue(faceMatches.loadById(faceMatchId).blockingGet().isSynced)
        // The face_match_result row holds status ERROR and the exception's message.
        database.openHelper.readableDatabase.query("SELECT status, error FROM face_match_result WHERE faceMatchId = $faceMatchId").use {
            assertTrue(it.moveToFirst())
            assertEquals("ERROR", it.getString(0))
            assertEquals("offline", it.getString(1))
        }
    }
}
