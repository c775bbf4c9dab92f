/*
 * Singleton semantics block that sets nothing on its receiver. invoke and applySemantics only
 * rewrite phaseBase from phaseSeed, and a parity check after the call decides whether to throw.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Semantics block that sets no properties on the receiver.
 */
internal object NoOpSemantics : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    @JvmStatic
    private var phaseOffset = 1

    @JvmStatic
    private var phaseCounter = 0

    @JvmStatic
    private var phaseBase = 1

    @JvmStatic
    private var phaseSeed = 0

    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        NoOpSemantics.phaseBase = (NoOpSemantics.phaseSeed + 29) % 128
        NoOpSemantics.phaseBase = (NoOpSemantics.phaseSeed + 107) % 128
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // phaseSeed is only read, so i is 35 on every call, odd, and the throw below is skipped.
        val i = NoOpSemantics.phaseSeed + 35
        NoOpSemantics.phaseBase = i % 128
        val i1 = i % 2
        applySemantics(receiver)
        if (i1 == 0) throw NullPointerException()
    }

    init {
        // phaseCounter is 0 here, so phaseOffset becomes 71 and the odd sum skips the throw.
        val i = NoOpSemantics.phaseCounter + 71
        NoOpSemantics.phaseOffset = i % 128
        if (i % 2 == 0) throw NullPointerException()
    }
}
