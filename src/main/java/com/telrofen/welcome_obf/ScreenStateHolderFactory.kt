/*
 * A Koin factory that builds a new ScreenStateHolder on each call and ignores both the scope and
 * the parameters.
 */
package com.telrofen.welcome_obf

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of the one ScreenStateHolder. */
class ScreenStateHolderFactory : (Scope, ParametersHolder) -> ScreenStateHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScreenStateHolder = ScreenStateHolder()
}
