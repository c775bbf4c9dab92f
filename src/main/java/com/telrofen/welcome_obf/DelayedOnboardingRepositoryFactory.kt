/*
 * Koin factory that returns the OnboardingRepository exposed as secondScreen on the
 * delayedOnboardingRepositoryComponent of the IncodeWelcome resolved from the scope. It only reads
 * that property.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DelayedOnboardingRepositoryFactory :
    (Scope, ParametersHolder) -> OnboardingRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingRepository {
        return scope.get<IncodeWelcome>(IncodeWelcome::class, null, null).delayedOnboardingRepositoryComponent.secondScreen
    }
}
