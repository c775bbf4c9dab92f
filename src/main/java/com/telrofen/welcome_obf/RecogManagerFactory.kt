package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.RecogManager
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object RecogManagerFactory : Function2<b_2, a_2, RecogManager> {
    override fun invoke(scope: b_2, parametersHolder: a_2): RecogManager {
        // Goes through IncodeWelcome.getInstance() directly, unlike the other factories, which
        // look IncodeWelcome up in the scope.
        return IncodeWelcome.getInstance().incodeWelcomeRepositoryComponent.recogManager
    }
}
