/*
 * A stateless singleton semantics lambda that marks whatever node it is applied to as a heading,
 * so accessibility services can navigate to it.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

private object ChooseSourceSemanticsApplier: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) = applyTo(semantics)

    private fun applyTo(semantics: SemanticsPropertyReceiver) {
        semantics.heading()
    }
}
