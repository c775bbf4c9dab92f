package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.RecogManager
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import si.a_2
import vi.b_2

internal object SessionDependenciesFactory : Function2<b_2, a_2, SelfieKitLoader> {

    /**
     * The coroutine scope is looked up under the IO dispatcher qualifier, not the default one.
     */
    override fun invoke(scope: b_2, p2: a_2): SelfieKitLoader {
        return SelfieKitLoader(
            recogManager = scope.f<RecogManager>(RecogManager::class, null, null),
            coroutineScope = scope.f<CoroutineScope>(CoroutineScope::class, DispatcherQualifiers.ioQualifier(), null)
        )
    }
}
