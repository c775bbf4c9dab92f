/*
 * Koin factory that exposes the instance returned by IncodeWelcome.getInstance() to the container,
 * ignoring the scope and parameters.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IncodeWelcomeFactory : (Scope, ParametersHolder) -> IncodeWelcome {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IncodeWelcome {
        return IncodeWelcome.getInstance()
    }
}
