/*
 * Koin factory that resolves a Context from the scope and returns its Resources. Lookups therefore
 * follow whichever Context, and whatever configuration, that scope provides.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.res.Resources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResourcesFactory : (Scope, ParametersHolder) -> Resources {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Resources {
        val context: Context = scope.get(Context::class, null, null)
        return context.resources
    }
}
