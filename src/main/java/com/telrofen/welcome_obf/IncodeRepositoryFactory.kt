package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object IncodeRepositoryFactory : Function2<b_2, a_2, IncodeWelcomeRepository> {

    override fun invoke(scope: b_2, p2: a_2): IncodeWelcomeRepository {
        // Reads the repository from IncodeWelcome's repository component; nothing is constructed
        // here.
        return scope.f<IncodeWelcome>(IncodeWelcome::class, null, null).incodeWelcomeRepositoryComponent.incodeRepository
    }
}
