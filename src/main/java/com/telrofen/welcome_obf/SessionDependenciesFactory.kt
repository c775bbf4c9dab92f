package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.RecogManager
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionDependenciesFactory : Function2<Scope, ParametersHolder, SelfieKitLoader> {

    /**
     * The coroutine scope is looked up under the IO dispatcher qualifier, not the default one.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): SelfieKitLoader {
        return SelfieKitLoader(
            recogManager = scope.get<RecogManager>(RecogManager::class, null, null),
            coroutineScope = scope.get<CoroutineScope>(CoroutineScope::class, DispatcherQualifiers.ioQualifier(), null)
        )
    }
}
