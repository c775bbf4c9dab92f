package com.telrofen.welcome_obf

import android.content.Context
import android.view.accessibility.AccessibilityManager
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object AccessibilityManagerFactory : Function2<b_2, a_2, AccessibilityManager> {
    override fun invoke(scope: b_2, parametersHolder: a_2): AccessibilityManager {
        val context: Context = scope.f(Context::class, null, null)
        // The cast throws if getSystemService returns null or an object of another type.
        return context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }
}
