package com.telrofen.welcome_obf

import android.content.Context
import android.content.res.Resources
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object ResourcesFactory : Function2<b_2, a_2, Resources> {
    override fun invoke(scope: b_2, parametersHolder: a_2): Resources {
        val context: Context = scope.f(Context::class, null, null)
        // These Resources follow the scope's Context, including its locale and configuration.
        return context.resources
    }
}
