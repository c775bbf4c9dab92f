/*
 * Singleton semantics block that marks its receiver as a heading. invoke delegates to
 * applySemantics, which calls heading() once, and both methods update private counters kept in
 * 0..127 by mod 128. The parity of each sum decides whether an exception is thrown.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.internal.Lambda

/**
 * Semantics block that applies heading() to the receiver.
 */
internal object ApplyOtherSemanticsProperty : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    @JvmStatic
    private var phaseOffset = 1

    @JvmStatic
    private var phaseCounter = 0

    @JvmStatic
    private var phaseBase = 1

    @JvmStatic
    private var phaseSeed = 0

    init {
        // Runs after the property initializers, so phaseBase is 1, i is 108, phaseSeed becomes 108
        // and the even sum skips the throw.
        val i = ApplyOtherSemanticsProperty.phaseBase + 107
        ApplyOtherSemanticsProperty.phaseSeed = i % 128
        if (i % 2 != 0) throw NullPointerException()
    }

    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        ApplyOtherSemanticsProperty.phaseCounter = (ApplyOtherSemanticsProperty.phaseOffset + 103) % 128
        receiver.heading()
        // phaseOffset is only read, so i is 1 + 9 = 10, which is even, and no exception follows
        // heading().
        val i = ApplyOtherSemanticsProperty.phaseOffset + 9
        ApplyOtherSemanticsProperty.phaseCounter = i % 128
        if (i % 2 != 0) throw ArithmeticException()
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val i = ApplyOtherSemanticsProperty.phaseOffset + 109
        ApplyOtherSemanticsProperty.phaseCounter = i % 128
        val i1 = i % 2
        applySemantics(receiver)
        if (i1 != 0) throw ArithmeticException()
    }
}
