package com.telrofen.welcome_obf

import io.reactivex.CompletableSource

/** Links a saved consent result to its stored onboarding and marks that onboarding completed. */
internal class SaveConsentResultFunction(
    private val repository: DelayedOnboardingRepository,
    private val onboardingId: Long,
) : (Long) -> CompletableSource {
    override fun invoke(resultId: Long): CompletableSource =
        repository.getDatabase().onboardingStateDao().markCompleted(onboardingId, resultId)
}
