package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object IncodeWelcomeFactory : Function2<b_2, a_2, IncodeWelcome> {
    override fun invoke(scope: b_2, parametersHolder: a_2): IncodeWelcome {
        // Delegates to getInstance(); no new IncodeWelcome is constructed here.
        return IncodeWelcome.getInstance()
    }
}
