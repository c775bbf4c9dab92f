package com.telrofen.welcome_obf

import io.reactivex.SingleSource
import io.reactivex.m_2
import kotlin.Pair

internal class StepListSyncer(private val manager: OnboardingSyncManager) : (List<DelayedOnboardingEntity>) -> SingleSource<Pair<Int, Int>> {
    override fun invoke(stepList: List<DelayedOnboardingEntity>): SingleSource<Pair<Int, Int>> {
        return syncSessions(stepList)
    }

    private fun syncSessions(stepList: List<DelayedOnboardingEntity>): SingleSource<Pair<Int, Int>> {
        // Taken before syncing. RemainingStepCounter and SyncErrorLogger compare it with the
        // pending count afterwards to measure progress.
        val pageSize = stepList.size
        return m_2.fromIterable(stepList)
            .concatMapCompletable(StepProcessor(manager))
            .B(SyncErrorLogger(pageSize, manager))
            .c(manager.onboardingConfig.syncCompletion())
            .e(manager.paginate(pageSize))
    }
}
