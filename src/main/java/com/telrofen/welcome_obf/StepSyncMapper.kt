/*
 * Once session setup has emitted a module, loads the step requests stored under that module's id
 * and runs them in order through StepListCompletable.
 */
package com.telrofen.welcome_obf

import io.reactivex.CompletableSource

internal class StepSyncMapper(private val manager: OnboardingSyncManager) : (ModuleEntity) -> CompletableSource {
    override fun invoke(moduleEntity: ModuleEntity): CompletableSource = syncMappedStep(moduleEntity)

    private fun syncMappedStep(moduleEntity: ModuleEntity): CompletableSource {
        return manager.fetchSessionById(moduleEntity.getId()).flatMapCompletable(StepListCompletable(manager)::invoke)
    }
}
