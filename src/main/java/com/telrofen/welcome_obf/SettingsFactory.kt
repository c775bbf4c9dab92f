/*
 * A Koin definition that resolves the IncodeWelcome instance from the scope and returns its
 * settings object.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsFactory : (Scope, ParametersHolder) -> IncodeWelcome.Settings {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IncodeWelcome.Settings =
        scope.get<IncodeWelcome>(IncodeWelcome::class, null, null).settings
}
