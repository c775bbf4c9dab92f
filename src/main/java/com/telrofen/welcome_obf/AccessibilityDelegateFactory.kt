package com.telrofen.welcome_obf

import android.content.Context
import android.view.accessibility.AccessibilityManager
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

@Suppress("UNCHECKED_CAST")
internal class AccessibilityDelegateFactory : Function2<b_2, a_2, CaptureStateHolder> {

    /**
     * CaptureStateHolder receives the AccessibilityManager and the Context, both looked up from
     * the scope rather than created here.
     */
    override fun invoke(scope: b_2, p2: a_2): CaptureStateHolder {
        val accessibilityManager: AccessibilityManager = scope.f(AccessibilityManager::class, null, null)
        return CaptureStateHolder(accessibilityManager, scope.f<Context>(Context::class, null, null))
    }
}
