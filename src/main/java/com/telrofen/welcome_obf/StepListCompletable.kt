/*
 * Runs a session's step requests one after another in module-index order. concatMapCompletable
 * waits for each step to finish before starting the next, and the first error that is not ignored
 * stops the remaining steps.
 */
package com.telrofen.welcome_obf

import io.reactivex.CompletableSource
import io.reactivex.Observable

internal class StepListCompletable(
    private val manager: OnboardingSyncManager
) : (List<OnboardingRequest>) -> CompletableSource {
    override fun invoke(sessions: List<OnboardingRequest>): CompletableSource = completeSortedSteps(sessions)

    private fun completeSortedSteps(sessions: List<OnboardingRequest>): CompletableSource {
        val sortedSessions = sessions.sortedWith(SessionStepComparator())
        return Observable.fromIterable(sortedSessions).concatMapCompletable(StepCompletableMapper(manager)::invoke)
    }
}
