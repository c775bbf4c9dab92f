/*
 * A semantics block whose only effect is hiding its node from accessibility services.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility

internal object MarkInvisibleC : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.hideFromAccessibility()
    }
}
