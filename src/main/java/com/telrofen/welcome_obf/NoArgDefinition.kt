package com.telrofen.welcome_obf

import scopes.KoinScope
import params.ParametersHolder

class NoArgDefinition : (KoinScope, ParametersHolder) -> SessionStore {

    /**
     * Ignores scope and parameters. As a singleton, it runs at most once per container.
     */
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): SessionStore {
        return SessionStore()
    }
}
