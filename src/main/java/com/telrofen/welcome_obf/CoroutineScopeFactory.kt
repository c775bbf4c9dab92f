package com.telrofen.welcome_obf

import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Q0_2
import kotlinx.coroutines.b0_2
import si.a_2
import vi.b_2

internal object CoroutineScopeFactory : Function2<b_2, a_2, CoroutineScope> {

    override fun invoke(scope: b_2, p2: a_2): CoroutineScope {
        // Each call builds a new scope from two context elements joined with plus.
        return CoroutineScope(Q0_2.b(null, 1, null) + b0_2.b())
    }
}
