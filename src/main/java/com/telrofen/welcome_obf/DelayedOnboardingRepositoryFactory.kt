package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object DelayedOnboardingRepositoryFactory :
    Function2<b_2, a_2, OnboardingRepository> {

    override fun invoke(scope: b_2, p2: a_2): OnboardingRepository {
        // Comes from the delayed onboarding component, not from the repository component that
        // IncodeRepositoryFactory uses.
        return scope.f<IncodeWelcome>(IncodeWelcome::class, null, null).delayedOnboardingRepositoryComponent.onboardingRepository
    }
}
