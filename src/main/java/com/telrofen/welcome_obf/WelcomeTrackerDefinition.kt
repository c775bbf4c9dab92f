/*
 * Builds a WelcomeTracker from the Context resolved in the scope. As a singleton, that lookup
 * happens only once.
 */
package com.telrofen.welcome_obf

import android.content.Context
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class WelcomeTrackerDefinition : (Scope, ParametersHolder) -> WelcomeTracker {

    override fun invoke(scope: Scope, parameters: ParametersHolder): WelcomeTracker {
        val context = scope.get(Context::class, null, null) as Context
        return WelcomeTracker(context)
    }
}
