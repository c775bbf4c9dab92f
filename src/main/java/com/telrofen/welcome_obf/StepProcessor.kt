/*
 * Syncs one delayed entity: it loads the session pair, sets up the remote session, completes the
 * module's steps and then finishes the entity.
 */
package com.telrofen.welcome_obf

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class StepProcessor(private val manager: OnboardingSyncManager) : (DelayedOnboardingEntity) -> CompletableSource {
    override fun invoke(entity: DelayedOnboardingEntity): CompletableSource {
        return syncStep(entity)
    }

    private fun syncStep(entity: DelayedOnboardingEntity): CompletableSource {
        return manager.requestSession(entity)
            .flatMap(ConsentPairMapper(manager)::invoke)
            .flatMapCompletable(StepSyncMapper(manager)::invoke)
            .andThen(Completable.defer { manager.finishOnboardingSteps(entity) })
    }
}
