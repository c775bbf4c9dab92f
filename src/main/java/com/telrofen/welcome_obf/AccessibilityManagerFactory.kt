/*
 * Koin factory that resolves a Context from the scope and returns the platform
 * AccessibilityManager system service for it.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.view.accessibility.AccessibilityManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccessibilityManagerFactory : (Scope, ParametersHolder) -> AccessibilityManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccessibilityManager {
        val context: Context = scope.get(Context::class, null, null)
        // The cast to a non-null type makes a null system service fail here with an exception
        // instead of passing null on.
        return context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }
}
