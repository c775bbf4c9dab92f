/*
 * Singleton semantics block that hides its receiver from accessibility services. invoke sets
 * phaseBase from phaseOffset and lets applySemantics make the hideFromAccessibility() call. It
 * then writes phaseOffset again, with mod 128 keeping each counter in 0..127 and the parity of
 * each sum deciding whether an exception is thrown.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Semantics block that applies hideFromAccessibility() to the receiver.
 */
internal object NestedApplySemanticsProperty : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    @JvmStatic
    private var phaseCounter = 1

    @JvmStatic
    private var phaseOffset = 0

    @JvmStatic
    private var phaseBase = 1

    @JvmStatic
    private var phaseSeed = 0

    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        NestedApplySemanticsProperty.phaseOffset = (NestedApplySemanticsProperty.phaseBase + 69) % 128
        receiver.hideFromAccessibility()
        val i = NestedApplySemanticsProperty.phaseBase + 91
        NestedApplySemanticsProperty.phaseOffset = i % 128
        if (i % 2 != 0) throw NullPointerException()
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // On the first call phaseOffset 0 gives i = 117, so phaseBase is 117 and i1 is 1.
        // applySemantics then sees 117 + 91 = 208, which is even, and i2 = 236 leaves phaseOffset
        // at 108. phaseOffset stays even across calls.
        val i = NestedApplySemanticsProperty.phaseOffset + 117
        NestedApplySemanticsProperty.phaseBase = i % 128
        val i1 = i % 2
        // Delegates to applySemantics, which applies hideFromAccessibility() to the same receiver.
        applySemantics(receiver)
        if (i1 == 0) throw NullPointerException()
        val i2 = NestedApplySemanticsProperty.phaseBase + 119
        NestedApplySemanticsProperty.phaseOffset = i2 % 128
        if (i2 % 2 != 0) throw NullPointerException()
    }

    init {
        // Runs after the property initializers above it, so phaseCounter is 1, i is 92, which is
        // even, and nothing is thrown.
        val i = NestedApplySemanticsProperty.phaseCounter + 91
        NestedApplySemanticsProperty.phaseSeed = i % 128
        if (i % 2 != 0) throw ArithmeticException()
    }
}
