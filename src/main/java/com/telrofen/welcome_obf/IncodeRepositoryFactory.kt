/*
 * Koin factory that returns the incodeRepository held by the incodeWelcomeRepositoryComponent of
 * the IncodeWelcome resolved from the scope. It constructs nothing itself; it only reads that
 * property.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IncodeRepositoryFactory : (Scope, ParametersHolder) -> IncodeWelcomeRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): IncodeWelcomeRepository {
        return scope.get<IncodeWelcome>(IncodeWelcome::class, null, null).incodeWelcomeRepositoryComponent.incodeRepository
    }
}
