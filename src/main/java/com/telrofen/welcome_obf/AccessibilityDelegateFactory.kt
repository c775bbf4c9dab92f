/*
 * Koin factory function that builds a CaptureStateHolder from the scope's AccessibilityManager and
 * Context. Both are resolved without a qualifier, so matching definitions must be visible from the
 * calling scope or resolution throws.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.view.accessibility.AccessibilityManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class AccessibilityDelegateFactory : (Scope, ParametersHolder) -> CaptureStateHolder {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CaptureStateHolder {
        val accessibilityManager: AccessibilityManager = scope.get(AccessibilityManager::class, null, null)
        return CaptureStateHolder(accessibilityManager, scope.get<Context>(Context::class, null, null))
    }
}
