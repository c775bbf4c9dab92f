package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DelayedOnboardingRepositoryFactory :
    Function2<Scope, ParametersHolder, OnboardingRepository> {

    override fun invoke(scope: Scope, p2: ParametersHolder): OnboardingRepository {
        // Comes from the delayed onboarding component, not from the repository component that
        // IncodeRepositoryFactory uses.
        return scope.get<IncodeWelcome>(IncodeWelcome::class, null, null).delayedOnboardingRepositoryComponent.onboardingRepository
    }
}
