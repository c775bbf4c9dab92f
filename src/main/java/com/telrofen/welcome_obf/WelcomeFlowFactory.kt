package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

/**
 * Unlike most of these factories, this is a class rather than an object. The tracker's repository,
 * screen state holder and modules all come from the scope.
 */
@Suppress("UNCHECKED_CAST")
internal class WelcomeFlowFactory : Function2<b_2, a_2, WelcomeEventTracker> {

    override fun invoke(scope: b_2, p2: a_2): WelcomeEventTracker {
        return WelcomeEventTracker(
            incodeWelcomeRepository = scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            screenStateHolder = scope.f<ScreenStateHolder>(ScreenStateHolder::class, null, null),
            modules = scope.f<Modules>(Modules::class, null, null)
        )
    }
}
