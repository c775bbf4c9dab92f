/*
 * Builds a SessionStore with no arguments, ignoring scope and parameters. As a singleton, it runs
 * only once.
 */
package com.telrofen.welcome_obf

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class NoArgDefinition : (Scope, ParametersHolder) -> SessionStore {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionStore {
        return SessionStore()
    }
}
