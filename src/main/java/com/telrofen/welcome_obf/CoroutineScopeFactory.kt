/*
 * Koin factory that creates a new CoroutineScope on Dispatchers.IO each time it is invoked.
 */
package com.telrofen.welcome_obf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineScopeFactory : (Scope, ParametersHolder) -> CoroutineScope {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScope {
        // With SupervisorJob, one failed child does not cancel its siblings or the scope. Nothing
        // here ever cancels the scope.
        return CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
