package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object InternalConfigFactory : Function2<b_2, a_2, com.telrofen.welcome_sdk.IncodeWelcome.InternalConfig> {
    override fun invoke(scope: b_2, p2: a_2): com.telrofen.welcome_sdk.IncodeWelcome.InternalConfig {
        // Reads internalConfig from the IncodeWelcome found through the scope, not from
        // getInstance().
        return scope.f<IncodeWelcome>(IncodeWelcome::class, null, null).internalConfig
    }
}
