/*
 * Semantics block that marks its node as hidden from accessibility; the dropdown entries apply it
 * to their text and check icon.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility

internal object HideFromAccessibilityC : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        applySemantics(receiver)
    }

    private fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver.hideFromAccessibility()
    }
}
