package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.n0

/**
 * Semantics block that passes the fixed description string to n0 each time it is invoked.
 */
private class ApplyDescription(
    private val description: String
): (SemanticsPropertyReceiver) -> Unit {

	override fun invoke(semantics: SemanticsPropertyReceiver) = applyDescription(semantics)

    private fun applyDescription(semantics: SemanticsPropertyReceiver) {
        semantics.n0(description)
    }
}
