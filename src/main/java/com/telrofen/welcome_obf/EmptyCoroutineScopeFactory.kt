/*
 * Koin factory that returns a new CoroutineScope holding only a SupervisorJob. Coroutines launched
 * in it without their own dispatcher run on Dispatchers.Default.
 */
package com.telrofen.welcome_obf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyCoroutineScopeFactory : (Scope, ParametersHolder) -> CoroutineScope {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScope {
        return CoroutineScope(SupervisorJob())
    }
}
