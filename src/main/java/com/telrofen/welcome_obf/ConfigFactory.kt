/*
 * Koin factory that ignores the scope and parameters and returns IdScanSettings.defaults() on
 * every resolution.
 */
package com.telrofen.welcome_obf

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigFactory : (Scope, ParametersHolder) -> IdScanSettings {

    override fun invoke(scope: Scope, params: ParametersHolder): IdScanSettings {
        return IdScanSettings.defaults()
    }
}
