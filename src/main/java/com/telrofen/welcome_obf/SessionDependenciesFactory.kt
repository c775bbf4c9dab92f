/*
 * Koin factory that builds a SelfieKitLoader. It passes the scope's RecogManager as
 * faceKitProvider and the CoroutineScope bound under DispatcherQualifiers.ioQualifier() as its
 * scope.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.RecogManager
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionDependenciesFactory : (Scope, ParametersHolder) -> SelfieKitLoader {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SelfieKitLoader {
        return SelfieKitLoader(
            faceKitProvider = scope.get<RecogManager>(RecogManager::class, null, null),
            scope = scope.get<CoroutineScope>(CoroutineScope::class, DispatcherQualifiers.ioQualifier(), null)
        )
    }
}
