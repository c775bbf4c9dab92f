/*
 * Turns one step request into a Completable: the manager builds the operation for its module type
 * and completes it, and when there is no operation the Completable finishes at once.
 */
package com.telrofen.welcome_obf

import io.reactivex.CompletableSource

internal class StepCompletableMapper(
    private val manager: OnboardingSyncManager
) : (OnboardingRequest) -> CompletableSource {
    override fun invoke(request: OnboardingRequest): CompletableSource {
        return mapStepCompletable(request)
    }

    private fun mapStepCompletable(request: OnboardingRequest): CompletableSource {
        return manager.handleScanType(request).flatMapCompletable(PairStepMapper(manager)::invoke)
    }
}
