package com.telrofen.welcome_obf

import android.content.Context
import scopes.KoinScope
import params.ParametersHolder

class WelcomeTrackerDefinition : (KoinScope, ParametersHolder) -> WelcomeTracker {

    /**
     * The tracker is a singleton, so the Context resolved here stays held for its whole lifetime.
     */
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): WelcomeTracker {
        val context = scope.get(Context::class, null, null) as Context
        return WelcomeTracker(context)
    }
}
