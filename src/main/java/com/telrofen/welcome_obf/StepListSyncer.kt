/*
 * Syncs a batch of delayed sessions one at a time, then reports the result as the pair that
 * paginate produces.
 */
package com.telrofen.welcome_obf

import io.reactivex.SingleSource
import io.reactivex.Observable
import kotlin.Pair

internal class StepListSyncer(private val manager: OnboardingSyncManager) : (List<DelayedOnboardingEntity>) -> SingleSource<Pair<Int, Int>> {
    override fun invoke(stepList: List<DelayedOnboardingEntity>): SingleSource<Pair<Int, Int>> {
        return syncSessions(stepList)
    }

    private fun syncSessions(stepList: List<DelayedOnboardingEntity>): SingleSource<Pair<Int, Int>> {
        // The batch size serves as the page size, so an error is swallowed only when fewer
        // entities are pending than the batch held. After that, completion is signalled and the
        // counts are recomputed.
        val pageSize = stepList.size
        return Observable.fromIterable(stepList)
            .concatMapCompletable(StepProcessor(manager)::invoke)
            .onErrorComplete(SyncErrorLogger(pageSize, manager)::invoke)
            .andThen(manager.onboardingConfig.syncCompletion())
            .andThen(manager.paginate(pageSize))
    }
}
