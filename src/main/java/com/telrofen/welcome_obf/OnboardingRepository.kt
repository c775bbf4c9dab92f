package com.telrofen.welcome_obf

import android.app.Application
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The stored onboardings themselves (CAPTURE_ONLY mode): which are still to send, the session each
 * one replays and its steps, and marking one finished once the server has it.
 */
class OnboardingRepository(val database: DelayedOnboardingDatabase, private val application: Application) {

    /** The stored process-ID step of a step row ([moduleId]). */
    fun findByModuleId(moduleId: Long): Maybe<ProcessIdEntity> = database.processIdDao().findById(moduleId)

    /** A replayed process-ID step is marked sent. */
    fun markSynced(entity: ProcessIdEntity): Completable = database.processIdDao().update(entity.copy(isSynced = true))

    /** The stored steps of the onboarding [id]; empty when it has none. */
    fun findById(id: Long): Maybe<List<OnboardingRequest>> = database.onboardingRequestDao().findBySession(id)

    /** The stored onboardings that were not sent yet, oldest first. */
    fun loadPending(): Single<List<DelayedOnboardingEntity>> = database.onboardingStateDao().loadPending()

    fun finish(entity: DelayedOnboardingEntity): Completable = database.onboardingStateDao().finish(entity.id)

    /**
     * The session to set up again for a stored onboarding: its stored config [sessionConfigId], and
     * the onboarding [flowConfigId] whose steps are replayed in it.
     */
    fun loadEntries(sessionConfigId: Long, flowConfigId: Long): Maybe<Pair<SessionId, SessionConfigWrapper>> =
        database.sessionConfigDao().findById(sessionConfigId).map { config ->
            Pair(SessionId(flowConfigId, ModuleEntity(flowConfigId, config.getConfigurationId())), SessionConfigWrapper(config))
        }
}
