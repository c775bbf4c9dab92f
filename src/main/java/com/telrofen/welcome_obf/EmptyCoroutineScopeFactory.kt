package com.telrofen.welcome_obf

import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Q0_2
import si.a_2
import vi.b_2

internal object EmptyCoroutineScopeFactory : Function2<b_2, a_2, CoroutineScope> {

    override fun invoke(scope: b_2, p2: a_2): CoroutineScope {
        // Unlike CoroutineScopeFactory, no second context element is added here.
        return CoroutineScope(Q0_2.b(null, 1, null))
    }
}
