/*
 * Singleton semantics block that hides its receiver from accessibility services. invoke sets
 * phaseCounter and calls applySemantics, which applies hideFromAccessibility() and then checks the
 * parity of phaseBase + 101. After that, invoke rewrites phaseCounter from phaseBase.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Semantics block that applies hideFromAccessibility() to the receiver.
 */
internal object ApplySemanticsProperty : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    @JvmStatic
    private var phaseCounter = 0

    @JvmStatic
    private var phaseBase = 1

    @JvmStatic
    private var phaseSeed = 1

    /**
     * Evaluated after phaseSeed, so it starts at (1 + 107) % 128 = 108.
     */
    @JvmStatic
    private var phaseOffset = (phaseSeed + 107) % 128

    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        // On the first call invoke leaves phaseCounter at 92, so phaseBase becomes 201 % 128 = 73.
        // i is then 174, which is even, so nothing is thrown.
        ApplySemanticsProperty.phaseBase = (ApplySemanticsProperty.phaseCounter + 109) % 128
        receiver.hideFromAccessibility()
        val i = ApplySemanticsProperty.phaseBase + 101
        ApplySemanticsProperty.phaseCounter = i % 128
        if (i % 2 != 0) throw NullPointerException()
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        ApplySemanticsProperty.phaseCounter = (ApplySemanticsProperty.phaseBase + 91) % 128
        applySemantics(receiver)
        ApplySemanticsProperty.phaseCounter = (ApplySemanticsProperty.phaseBase + 25) % 128
    }
}
