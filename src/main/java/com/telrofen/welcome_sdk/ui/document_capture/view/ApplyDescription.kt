/*
 * Wraps a fixed description string as a semantics lambda; each invocation sets the receiver's text
 * to a new AnnotatedString built from that string.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

private class ApplyDescription(
    private val description: String
): (SemanticsPropertyReceiver) -> Unit {

	override fun invoke(semantics: SemanticsPropertyReceiver) = applyDescription(semantics)

    private fun applyDescription(semantics: SemanticsPropertyReceiver) {
        semantics.text = AnnotatedString(description)
    }
}
