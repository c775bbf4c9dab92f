/*
 * Koin factory that returns the recogManager straight from IncodeWelcome.getInstance(). Unlike the
 * factories here that resolve IncodeWelcome from the scope, it bypasses the scope.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.RecogManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecogManagerFactory : (Scope, ParametersHolder) -> RecogManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RecogManager {
        return IncodeWelcome.getInstance().incodeWelcomeRepositoryComponent.recogManager
    }
}
