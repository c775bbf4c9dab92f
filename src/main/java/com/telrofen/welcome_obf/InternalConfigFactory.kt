/*
 * Koin factory that resolves IncodeWelcome from the scope and returns its internalConfig. Classes
 * can then depend on the InternalConfig type alone instead of the whole IncodeWelcome object.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InternalConfigFactory : (Scope, ParametersHolder) -> com.telrofen.welcome_sdk.IncodeWelcome.InternalConfig {
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.telrofen.welcome_sdk.IncodeWelcome.InternalConfig {
        return scope.get<IncodeWelcome>(IncodeWelcome::class, null, null).internalConfig
    }
}
