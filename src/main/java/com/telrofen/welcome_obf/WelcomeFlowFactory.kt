/*
 * Koin factory that builds a new WelcomeEventTracker on each call from three lookups without
 * qualifiers: the IncodeWelcomeRepository, the ScreenStateHolder and the Modules. Those parts are
 * whatever instances the scope's own definitions provide. Whether trackers share them therefore
 * depends on how those three are registered.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class WelcomeFlowFactory : (Scope, ParametersHolder) -> WelcomeEventTracker {

    override fun invoke(scope: Scope, parameters: ParametersHolder): WelcomeEventTracker {
        return WelcomeEventTracker(
            incodeWelcomeRepository = scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            screenStateHolder = scope.get<ScreenStateHolder>(ScreenStateHolder::class, null, null),
            modules = scope.get<Modules>(Modules::class, null, null)
        )
    }
}
